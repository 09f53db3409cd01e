package com.galderen.appdemo;

import androidx.appcompat.app.AppCompatActivity;

/** A page of the office that the app opens; its content is not part of this code. */
public class OVirtual_Incidencias extends AppCompatActivity {
}
