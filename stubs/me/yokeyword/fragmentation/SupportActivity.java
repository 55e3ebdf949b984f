/*
 * Stand-in for SupportActivity of the Fragmentation library (me.yokeyword.fragmentation), which no
 * registry serves. The code's base activity only extends it and uses no fragment-stack member, so it
 * is the AppCompatActivity it builds on.
 */
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
