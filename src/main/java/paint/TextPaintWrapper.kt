package paint

import android.text.TextPaint

/**
 * The text paint that text is laid out and drawn with; its locales choose the glyphs.
 */
class TextPaintWrapper(flags: Int) : TextPaint(flags)
