// Stand-in for the Pangle (bytedance) ad SDK: an express (SDK-rendered) ad; the project only declares a field of this type.
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
}
