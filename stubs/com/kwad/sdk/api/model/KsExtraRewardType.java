// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which can't be had here.
package com.kwad.sdk.api.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
public @interface KsExtraRewardType {
}
