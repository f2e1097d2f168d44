package com.music.player.mvvm.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The transparent mask screen; only its class flag is read (DialogDismissClickListener's no-op
 * kind).
 */
public class MaskActivity extends AppCompatActivity {
    public static int classFlag;
}
