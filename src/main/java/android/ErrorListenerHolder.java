/*
 * Only nests a callback that receives a possibly null FormError.
 */
package android;

import androidx.annotation.Nullable;

public interface ErrorListenerHolder {
  interface ErrorListener {
    void onError(@Nullable FormError formError);
  }
}
