/*
 * Lets the user choose a color and an optional image for an item, showing both in views found
 * inside a given layout. setup binds those views and click handlers, and it must run before the
 * other methods, which read them. A color picked from the dialog paints both the swatch and the
 * image background. An image picked from the file chooser is limited to 200000 bytes and kept only
 * if it loads into the image view. Callers read the results back through the getters, and they
 * must forward activity results so the chooser receives the file.
 */
package com.evvatro.vmoneytracker.handlers;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.evvatro.libs.vcommonlib.interfaces.vFileChooseCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.utils.vFileChooser;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.dialogs.ColorPickerDialog;

import java.io.File;

public class ColorImagePicker implements View.OnClickListener{

    vMoneyTrackerToolBarActivity activity;
    View color_image_picker;
    View color,pickColor,clearImage;
    ImageView image;
    View pickImage;

    /**
     * Starts with gray in hex form and no image, so reading before any pick gives gray and null.
     */
    String selectedColor= vCommonMethods.getHexColor(Color.GRAY),selectedImage=null;

    vFileChooser fileChooser;

    public ColorImagePicker(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
    }

    /**
     * If a lookup fails, the exception skips the remaining bindings and is only printed.
     */
    public ColorImagePicker setup(View vItem) {
        try {
            color = vItem.findViewById(R.id.color);
            pickColor = vItem.findViewById(R.id.pickColor);
            pickColor.setOnClickListener(this);

            image = vItem.findViewById(R.id.image);
            pickImage = vItem.findViewById(R.id.pickImage);
            pickImage.setOnClickListener(this);
            clearImage = vItem.findViewById(R.id.clearImage);
            clearImage.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        try {
            // Views are compared by identity, so only the three bound views trigger an action.
            if (v == pickColor) {
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(activity);
                colorPickerDialog.show(selectedColor, new ColorPickerDialog.Callback() {
                    @Override
                    public void onSelect(int position, String colorcode) {
                        // Paints the swatch and the image background the same color.
                        color.setBackgroundColor(Color.parseColor(colorcode));
                        image.setBackgroundColor(Color.parseColor(colorcode));
                        selectedColor = colorcode;
                    }
                });
            } else if (v == pickImage){
                fileChooser=new vFileChooser(activity).show("Select image", "image/*", new vFileChooseCallback() {
                    @Override
                    public void onComplete(boolean status,int code, String message, final Uri uri,final File file, final String filePath) {
                        if(status) {
                            // The limit is 200000 bytes: a 250000-byte file is rejected with a
                            // message, and the selection stays as it was.
                            if (file.length() <= 200000) {
                                new ImageHandler(activity).loadImage(image, file.getAbsolutePath(), new vStatusCallback() {
                                    @Override
                                    public void onComplete(boolean status, int code, String message) {
                                        // The path is stored only after a successful load, so a
                                        // failed load leaves selectedImage null.
                                        if (status) {
                                            selectedImage = filePath;
                                            clearImage.setVisibility(View.VISIBLE);
                                        } else {
                                            selectedImage = null;
                                            activity.showToastMessage("Can't load image");
                                        }
                                    }
                                });
                            } else {
                                activity.showToastMessage("Image size should be 200kb or less");
                            }
                        }
                    }
                });
            }else if (v == clearImage){
                // Clears only the image; the chosen color is kept.
                selectedImage=null;
                image.setImageDrawable(null);
                clearImage.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }

    /**
     * Stops only the two pick buttons from responding; the clear button keeps its listener.
     */
    public ColorImagePicker disableSelection() {
        try{
            pickColor.setClickable(false);
            pickImage.setClickable(false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return this;
    }

    /**
     * A null or empty value keeps the current color; this repaints the swatch but not the image
     * background.
     */
    public ColorImagePicker setSelectedColor(String color){
        if(color!=null && color.length()>0) {
            this.selectedColor = color;
            try {
                this.color.setBackgroundColor(vCommonMethods.getColorInt(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public String getSelectedColor(){
        return selectedColor;
    }

    /**
     * A null or empty path keeps the current image, but the image background is always repainted
     * with the current color, so set the color first.
     */
    public ColorImagePicker setSelectedImage(String image){
        if(image!=null && image.length()>0) {
            this.selectedImage = image;
            try {
                new ImageHandler(activity).loadImage(this.image, image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.clearImage.setVisibility(View.VISIBLE);
        }
        try {
            this.image.setBackgroundColor(vCommonMethods.getColorInt(selectedColor));
        }catch (Exception e){}
        return this;
    }

    public String getSelectedImage(){
        return selectedImage;
    }

    /**
     * Must be called from the activity's onActivityResult so the image chooser receives the picked
     * file.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(fileChooser!=null){
            fileChooser.onActivityResult(requestCode,resultCode,data);
        }
    }
}
