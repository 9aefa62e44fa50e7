/*
 * Base activity for screens that need runtime permissions. A subclass calls requestAppPermissions
 * and gets its work back through onPermissionsGranted, either at once or from
 * onRequestPermissionsResult. The message ID given there is kept in a field until the system's
 * answer arrives.
 */
package com.solvivex.cellcomprogrammer;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base screen that asks for runtime permissions and calls onPermissionsGranted once all of them
 * are held. When any is refused, the message resource is shown instead.
 */
public abstract class AbsRuntimePermission extends AppCompatActivity {

    /**
     * Each requestAppPermissions call overwrites this, so the toast matches the latest request.
     */
    private int messageResId;

    public abstract void onPermissionsGranted(int requestCode);

    /**
     * When one permission is missing, the whole array is requested again, not only the missing
     * ones. When all are already held, the callback runs straight away and no dialog appears.
     */
    public void requestAppPermissions(final String[] permissions, final int messageResId, final int requestCode) {
        this.messageResId = messageResId;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        onPermissionsGranted(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One refusal is enough to show the message and skip the callback.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, messageResId, Toast.LENGTH_LONG).show();
                return;
            }
        }
        onPermissionsGranted(requestCode);
    }
}
