/*
 * An empty Activity subclass that adds no behavior of its own.
 */
package com.solvivex.cellcomprogrammer;

import android.app.Activity;

    public class EditDataActivity extends Activity{
    }
