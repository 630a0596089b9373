// Stand-in for the OpenFeint SDK's settings (no network): holds the values GoChickenApplication passes.
package com.openfeint.api;

import java.util.Map;

public class OpenFeintSettings {
    final String name;
    final String key;
    final String secret;
    final String id;
    final Map<String, Object> settings;

    public OpenFeintSettings(String name, String key, String secret, String id, Map<String, Object> settings) {
        this.name = name;
        this.key = key;
        this.secret = secret;
        this.id = id;
        this.settings = settings;
    }
}
