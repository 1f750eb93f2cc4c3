/*
 * Plain holder of the ad report fields, all strings and null until set. Builder fills a single
 * instance and build returns that same instance, so setters called after build still change it.
 * NativeAdManager passes position and load time as numbers turned into strings.
 */
package app.main.ad.manager;

/**
 * Where an ad was shown: the task, the reward (ad uu id), its position, load time and source.
 */
public class AdReportParams {

    public String taskCode;
    public String adUuId;
    public String position;
    public String loadTime;
    public String source;

    public static class Builder {
        public AdReportParams params = new AdReportParams();

        public Builder setTaskCode(String taskCode) {
            params.taskCode = taskCode;
            return this;
        }

        public Builder setAdUuId(String adUuId) {
            params.adUuId = adUuId;
            return this;
        }

        public Builder setPosition(String position) {
            params.position = position;
            return this;
        }

        public Builder setLoadTime(String loadTime) {
            params.loadTime = loadTime;
            return this;
        }

        public Builder setSource(String source) {
            params.source = source;
            return this;
        }

        public AdReportParams build() {
            return params;
        }
    }
}
