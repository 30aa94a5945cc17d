// Stand-in for the ads SDK's own classes (an ad service, not rebuilt): empty types that the
// service factories resolve.
package com.unity3d.ads.core.configuration

class AlternativeFlowReader
