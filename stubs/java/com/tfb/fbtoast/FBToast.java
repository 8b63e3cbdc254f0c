// Stand-in for FBToast (com.tfb.fbtoast, not served): shows the message as a plain Toast.
package com.tfb.fbtoast;

import android.content.Context;
import android.widget.Toast;

public class FBToast {

    // duration: 0 short, 1 long, as Toast's.
    public static void infoToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
