// Stand-in for the ads SDK's own classes (an ad service, not rebuilt): empty types that the
// service factories resolve.
package com.unity3d.services.core.request.metrics

class SDKMetricsSender
