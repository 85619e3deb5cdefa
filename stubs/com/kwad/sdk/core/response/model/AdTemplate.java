// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which can't be had here: the answer an ad was made from.
package com.kwad.sdk.core.response.model;

import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList;
}
