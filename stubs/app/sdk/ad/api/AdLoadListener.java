// Stand-in for the tongwan ad SDK's API: the callback of an ad request.
package app.sdk.ad.api;

public interface AdLoadListener<T> {
    void onAdLoaded(T ad);
    void onError(String message);
}
