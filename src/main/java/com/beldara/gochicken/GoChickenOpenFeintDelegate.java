/*
 * The OpenFeint delegate GoChickenApplication hands to OpenFeint.initialize. It overrides no
 * callback.
 */
package com.beldara.gochicken;

import android.content.Context;

import com.openfeint.api.OpenFeintDelegate;

public final class GoChickenOpenFeintDelegate extends OpenFeintDelegate {
	GoChickenOpenFeintDelegate(Context context) {
	}
}
