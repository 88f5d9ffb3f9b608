/*
 * Shows the about screen: a title-less layout whose web view renders the bundled About.htm page,
 * and an image that, when tapped, opens a title-less dialog showing the about drawable, which
 * closes when that picture is tapped.
 */
package com.renrirex.forest.plant;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class About_Activity extends Activity {
    ImageView img_plant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since Android rejects window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_us);
        img_plant = findViewById(R.id.img_plant);
        WebView webView = findViewById(R.id.webView1);

        // ARGB 0x04000000 is black at alpha 4 of 255, almost fully transparent, so the layout
        // behind shows through the page.
        webView.setBackgroundColor(0x04000000);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        webView.loadUrl("file:///android_asset/About.htm");

        img_plant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap; it is final so the inner listener can
                // dismiss it.
                final Dialog dialog = new Dialog(About_Activity.this, R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ImageView img1 = new ImageView(About_Activity.this);
                img1.setImageResource(R.drawable.about);
                dialog.setContentView(img1);
                dialog.show();
                img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });

    }

    public void onImageClick(String imgname) {

    }

    /**
     * Opens the named asset and decodes it; a missing asset throws IOException, while undecodable
     * data yields a null bitmap.
     */
    private Bitmap getBitmapFromAsset(String fileName) throws IOException {
        AssetManager assetManager = getAssets();
        InputStream istr = assetManager.open(fileName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);

        return bitmap;
    }
}
