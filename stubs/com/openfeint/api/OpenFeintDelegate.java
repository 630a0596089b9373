// Stand-in for the OpenFeint SDK's delegate: an abstract base with nothing to override (the app's delegate extends it).
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
