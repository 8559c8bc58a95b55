/*
 * Hook that receives an activity result together with the controller fragment it concerns and
 * answers with a boolean.
 */
package app.webviewer;

import android.content.Intent;

public interface ActivityResultHandler {
    boolean onActivityResult(BaseControllerFragment baseControllerFragment, int requestCode, Intent intent);
}
