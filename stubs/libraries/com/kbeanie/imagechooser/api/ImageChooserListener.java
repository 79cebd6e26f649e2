// Stand-in for the image chooser library com.kbeanie.imagechooser, which no registry serves: only
// the members this app calls.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {

    void onImageChosen(ChosenImage chosenImage);

    void onError(String reason);
}
