/*
 * Initializes the OpenFeint service once, when the application process starts. It passes a
 * settings object built from a name, product credentials, a client ID and a cloud-storage
 * compression option, plus a new GoChickenOpenFeintDelegate built on this Application.
 */
package com.beldara.gochicken;

import android.app.Application;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;

import java.util.HashMap;
import java.util.Map;

public class GoChickenApplication extends Application{
     @Override
     public void onCreate() {
         super.onCreate();

         Map<String, Object> options = new HashMap<String,Object>();
         options.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault");
         OpenFeintSettings openFeintSettings = new OpenFeintSettings("解救小鸡",
                 "YOUR_PRODUCT_KEY", "YOUR_PRODUCT_SECRET", "YOUR_CLIENT_APP_ID",
                 options);
                 
         // Any exception from initialization is swallowed, so application startup continues even
         // if OpenFeint cannot be set up.
         try {
            OpenFeint.initialize(this, openFeintSettings, new GoChickenOpenFeintDelegate(this));
         } catch (Exception e) {
         }
     }
}
