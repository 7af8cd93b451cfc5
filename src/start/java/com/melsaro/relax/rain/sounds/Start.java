/*
 * Drives one launch through Host and reports what it left on screen. Host.launch must run first,
 * because it makes the sound service, the media players and the sound list exist before anything
 * is read here.
 */
package com.melsaro.relax.rain.sounds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.melsaro.relax.rain.sounds.model.SoundEffect;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its Android host here (mvn test -Dtest=Start): opens
 * MainActivity from the manifest's launcher intent, prints what the screen shows and saves it as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws IOException {
        MainActivity activity = Host.launch().get();
        System.out.println("Playing: " + ((TextView) activity.findViewById(R.id.tvName)).getText());
        for (SoundEffect effect : activity.mListEffect) {
            // getResourceEntryName turns the effect's icon id into its resource name, so a
            // drawable frog prints as frog.
            System.out.println("Effect: " + effect.getTitle() + " (" + activity.getResources().getResourceEntryName(effect.icon) + ")");
        }
        View screen = activity.getWindow().getDecorView();
        // setup() has laid the decor view out at the w360dp-h640dp size, so its width and height
        // are known here. NATIVE graphics mode makes draw render real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target folder.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/screen.png");
    }
}
