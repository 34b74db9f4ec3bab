package mapcontent;

/** Told how far a map's sheet is open while an animation moves it. */
public interface SheetCallback {
    void onSlide(float slideOffset);
}
