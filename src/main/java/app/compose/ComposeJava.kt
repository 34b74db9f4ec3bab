/*
 * Turns packed JVM values back into Compose value classes with the private converters, calls the
 * named Compose, Material or accompanist function, and packs value-class results back into longs
 * with packed(). Java callers must pass values already packed in the layouts the converters read:
 * colours as Color.value bits, TextUnits with a unit type above the float bits, and offsets as two
 * float halves. Plain helpers read a trailing defaults mask bit by bit through isDefault and
 * substitute the library default themselves. The @Composable wrappers instead use Kotlin default
 * parameters, whose expressions read the current theme or composition locals. Nothing is stored
 * between calls apart from the fixed blendModes table.
 */
@file:JvmName("ComposeJava")

package app.compose

// Compose functions that take value classes (Color, Dp, TextUnit, TextAlign, Role ...) are
// compiled under hyphenated names, and their `$default` helpers are synthetic, so the lowered
// Compose code written in Java can't call them. Each function here takes plain JVM types (a long
// for a packed Color, TextUnit or Offset, a float for a Dp, an int for an int-backed value class)
// and calls the named Compose 1.7.6 function with exactly those values. A trailing `defaults`
// mask stands for the `$default` mask of the real function: bit i set means parameter i takes
// its default. The @Composable ones are lowered by the Compose plugin to
// (..., Composer, int changed[, int default]), the shape the Java call sites already pass.

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.material.lightColors
import androidx.compose.material.primarySurface
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import android.graphics.PorterDuff
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.luminance
import androidx.compose.foundation.shape.CornerSize
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.insets.Insets
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.insets.rememberInsetsPaddingValues

// ---- value classes from their packed JVM form ----

private fun toColor(value: Long) = Color(value.toULong())

private fun packed(color: Color) = color.value.toLong()

/** TextUnit.Unspecified packed: no unit type (upper 32 bits 0), value NaN. */
private const val UNSPECIFIED_TEXT_UNIT = 0x7FC00000L

/** A packed TextUnit: unit type in bits 32-39 (1 = sp, 2 = em), the float value in the low 32 bits. */
private fun toTextUnit(packed: Long): TextUnit {
    // toInt keeps only the low 32 bits, which hold the float's raw bits, and Float.fromBits reads
    // them back unchanged, NaN included. text() runs fontSize, letterSpacing and lineHeight
    // through here, so each left at UNSPECIFIED_TEXT_UNIT reaches Text as TextUnit.Unspecified.
    val value = Float.fromBits(packed.toInt())
    // The mask keeps only bits 32-39, so any other upper bits are ignored. UNSPECIFIED_TEXT_UNIT
    // masks to 0 and so reaches the else branch, whatever its low bits hold.
    return when (packed and 0xFF00000000L) {
        // Example: sp(14f) combines 0x100000000 with 0x41600000, the bits of 14f, giving
        // 0x141600000. The mask yields 0x100000000 here and the low bits read back as 14f, so the
        // result is 14.sp.
        0x100000000L -> value.sp
        // Example: 0x23FC00000 carries unit type 2 and the bits of 1.5f, so it becomes 1.5.em.
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}

/** A packed Offset: x in the upper 32 bits, y in the lower. */
private fun toOffset(packed: Long) = Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))

/**
 * Ints outside 1..6, 0 among them, give TextAlign.Unspecified instead of failing. text() calls
 * this only when an align is passed, so a null align reaches Text as null.
 */
private fun toTextAlign(value: Int): TextAlign = when (value) {
    1 -> TextAlign.Left
    2 -> TextAlign.Right
    3 -> TextAlign.Center
    4 -> TextAlign.Justify
    5 -> TextAlign.Start
    6 -> TextAlign.End
    else -> TextAlign.Unspecified
}

/**
 * Only 2 and 3 are named; 1, which text() passes by default, and every other int give Clip.
 */
private fun toTextOverflow(value: Int): TextOverflow = when (value) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    else -> TextOverflow.Clip
}

/**
 * Every int outside 0..5 gives DropdownList, so no value fails here. A missing role never arrives:
 * clickable passes null itself when the role is null or its default bit is set.
 */
private fun toRole(value: Int): Role = when (value) {
    0 -> Role.Button
    1 -> Role.Checkbox
    2 -> Role.Switch
    3 -> Role.RadioButton
    4 -> Role.Tab
    5 -> Role.Image
    else -> Role.DropdownList
}

/**
 * 0 and every unlisted int give Clamp, which linearGradient then uses.
 */
private fun toTileMode(value: Int): TileMode = when (value) {
    1 -> TileMode.Repeated
    2 -> TileMode.Mirror
    3 -> TileMode.Decal
    else -> TileMode.Clamp
}

/**
 * A list index is the int value toBlendMode takes, so the entries must keep this order. An int
 * outside 0..28 makes the lookup throw IndexOutOfBoundsException, which tintColorFilter and
 * toPorterDuffMode pass on to their callers.
 */
private val blendModes = listOf(
    BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver, BlendMode.SrcIn,
    BlendMode.DstIn, BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop, BlendMode.DstAtop, BlendMode.Xor,
    BlendMode.Plus, BlendMode.Modulate, BlendMode.Screen, BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten,
    BlendMode.ColorDodge, BlendMode.ColorBurn, BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference,
    BlendMode.Exclusion, BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation, BlendMode.Color, BlendMode.Luminosity
)

/** BlendMode by its int value (Clear = 0 ... Luminosity = 28, in declaration order). */
private fun toBlendMode(value: Int) = blendModes[value]

/**
 * Example: the mask 0b1010 passed to the four-side padding marks bits 1 and 3, so top and bottom
 * become 0.dp while start and end keep the caller's values. The infix and binds tighter than !=,
 * so the bit is isolated before the comparison.
 */
private fun Int.isDefault(bit: Int) = this and (1 shl bit) != 0

// ---- runtime: the node updates of Layout ----

/** Updater.set: sets a value on the current node through one of ComposeUiNode's setters. */
fun <T, V> updaterSet(composer: Composer, value: V, block: T.(V) -> Unit) =
    Updater<T>(composer).set(value, block)

/** SkippableUpdater(composer), boxed, as the materializer of a Layout takes it. */
fun skippableUpdater(composer: Composer): Any = SkippableUpdater<Any>(composer)

// ---- foundation.layout: padding, size, offset ----

/** Modifier.padding(start, top, end, bottom); defaults 0.dp. */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
    modifier.padding(
        Dp(if (defaults.isDefault(0)) 0f else start), Dp(if (defaults.isDefault(1)) 0f else top),
        Dp(if (defaults.isDefault(2)) 0f else end), Dp(if (defaults.isDefault(3)) 0f else bottom)
    )

/** Modifier.padding(start, top, end, bottom). */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float) =
    modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))

/** Modifier.padding(horizontal, vertical). */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float) =
    modifier.padding(Dp(horizontal), Dp(vertical))

/** Modifier.padding(all). */
fun padding(modifier: Modifier, all: Float) = modifier.padding(Dp(all))

/** Modifier.padding(horizontal, vertical); defaults 0.dp. */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int) =
    modifier.padding(Dp(if (defaults.isDefault(0)) 0f else horizontal), Dp(if (defaults.isDefault(1)) 0f else vertical))

/** Modifier.size(size). */
fun size(modifier: Modifier, size: Float) = modifier.size(Dp(size))

/** Modifier.heightIn(min, max); defaults Dp.Unspecified. */
fun heightIn(modifier: Modifier, min: Float, max: Float, defaults: Int) =
    modifier.heightIn(if (defaults.isDefault(0)) Dp.Unspecified else Dp(min), if (defaults.isDefault(1)) Dp.Unspecified else Dp(max))

/** Modifier.widthIn(min, max); defaults Dp.Unspecified. */
fun widthIn(modifier: Modifier, min: Float, max: Float, defaults: Int) =
    modifier.widthIn(if (defaults.isDefault(0)) Dp.Unspecified else Dp(min), if (defaults.isDefault(1)) Dp.Unspecified else Dp(max))

/** Modifier.sizeIn(minWidth, minHeight, maxWidth, maxHeight); defaults Dp.Unspecified. */
fun sizeIn(modifier: Modifier, minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float, defaults: Int): Modifier {
    // Captures defaults from the enclosing call; a set bit yields Dp.Unspecified, which leaves
    // that side of the constraint open.
    fun dp(bit: Int, value: Float) = if (defaults.isDefault(bit)) Dp.Unspecified else Dp(value)
    // Bits 0-3 follow the argument order minWidth, minHeight, maxWidth, maxHeight. For example,
    // defaults 0b1100 with minWidth 48 and minHeight 24 sets only those two minimums and leaves
    // both maximums open.
    return modifier.sizeIn(dp(0, minWidth), dp(1, minHeight), dp(2, maxWidth), dp(3, maxHeight))
}

/** Modifier.height(height). */
fun height(modifier: Modifier, height: Float) = modifier.height(Dp(height))

/** Modifier.width(width). */
fun width(modifier: Modifier, width: Float) = modifier.width(Dp(width))

/** Modifier.offset(x, y); defaults 0.dp. */
fun offset(modifier: Modifier, x: Float, y: Float, defaults: Int) =
    modifier.offset(Dp(if (defaults.isDefault(0)) 0f else x), Dp(if (defaults.isDefault(1)) 0f else y))

// ---- foundation: background, clickable, shapes ----

/** Modifier.background(color, shape); shape defaults to RectangleShape. */
fun background(modifier: Modifier, color: Long, shape: Shape?, defaults: Int) =
    modifier.background(toColor(color), if (defaults.isDefault(1)) RectangleShape else shape!!)

/** Modifier.clickable(enabled, onClickLabel, role, onClick); enabled defaults to true, the label and role to null. */
fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Int?, onClick: () -> Unit, defaults: Int) =
    modifier.clickable(
        enabled = if (defaults.isDefault(0)) true else enabled,
        onClickLabel = if (defaults.isDefault(1)) null else onClickLabel,
        role = if (defaults.isDefault(2) || role == null) null else toRole(role),
        onClick = onClick
    )

/** RoundedCornerShape(size) with a Dp size. */
fun roundedCornerShape(size: Float) = RoundedCornerShape(Dp(size))

// ---- ui: density, colours, brushes ----

/** Density.toDp(px) for an int pixel count; the Dp's value. */
fun toDp(density: Density, px: Int): Float = with(density) { px.toDp().value }

/** Density.toPx(dp). */
fun toPx(density: Density, dp: Float): Float = with(density) { Dp(dp).toPx() }

/** BoxWithConstraintsScope.maxHeight, the Dp's value. */
fun maxHeight(scope: BoxWithConstraintsScope): Float = scope.maxHeight.value

/** Color.copy(alpha, red, green, blue); each defaults to the colour's own component. */
fun colorCopy(color: Long, alpha: Float, red: Float, green: Float, blue: Float, defaults: Int): Long {
    // The packed long is unpacked once, so each defaulted component can be read from the original
    // colour.
    val c = toColor(color)
    // Example: opaque red with defaults 0b1110 and alpha 0.5 keeps red, green and blue from the
    // colour and returns red at half alpha, packed again for the Java caller. copy works in the
    // colour's own colour space, so the components it reads and sets are in that space.
    return packed(
        c.copy(
            alpha = if (defaults.isDefault(0)) c.alpha else alpha,
            red = if (defaults.isDefault(1)) c.red else red,
            green = if (defaults.isDefault(2)) c.green else green,
            blue = if (defaults.isDefault(3)) c.blue else blue
        )
    )
}

/** Color.toArgb(). */
fun toArgb(color: Long): Int = toColor(color).toArgb()

/** ColorFilter.tint(color, blendMode), as the platform filter it wraps. */
fun tintColorFilter(color: Long, blendMode: Int): android.graphics.ColorFilter =
    ColorFilter.tint(toColor(color), toBlendMode(blendMode)).asAndroidColorFilter()

/**
 * The PorterDuff.Mode of a BlendMode, as Compose's own (internal) BlendMode.toPorterDuffMode maps it:
 * the modes PorterDuff has by the same name (Plus is ADD, Modulate is MULTIPLY), SRC_OVER for the rest.
 */
fun toPorterDuffMode(blendMode: Int): PorterDuff.Mode = when (toBlendMode(blendMode)) {
    // The int is resolved through toBlendMode first, so the 0..28 range applies here too; for
    // example, 5 gives BlendMode.SrcIn and then SRC_IN.
    BlendMode.Clear -> PorterDuff.Mode.CLEAR
    BlendMode.Src -> PorterDuff.Mode.SRC
    BlendMode.Dst -> PorterDuff.Mode.DST
    BlendMode.SrcOver -> PorterDuff.Mode.SRC_OVER
    BlendMode.DstOver -> PorterDuff.Mode.DST_OVER
    BlendMode.SrcIn -> PorterDuff.Mode.SRC_IN
    BlendMode.DstIn -> PorterDuff.Mode.DST_IN
    BlendMode.SrcOut -> PorterDuff.Mode.SRC_OUT
    BlendMode.DstOut -> PorterDuff.Mode.DST_OUT
    BlendMode.SrcAtop -> PorterDuff.Mode.SRC_ATOP
    BlendMode.DstAtop -> PorterDuff.Mode.DST_ATOP
    BlendMode.Xor -> PorterDuff.Mode.XOR
    // PorterDuff has no mode named Plus; ADD performs the same sum of source and destination.
    BlendMode.Plus -> PorterDuff.Mode.ADD
    // Modulate multiplies the colour components, which PorterDuff calls MULTIPLY.
    BlendMode.Modulate -> PorterDuff.Mode.MULTIPLY
    BlendMode.Screen -> PorterDuff.Mode.SCREEN
    BlendMode.Overlay -> PorterDuff.Mode.OVERLAY
    BlendMode.Darken -> PorterDuff.Mode.DARKEN
    // The modes after Lighten in blendModes, indices 18 to 28 from ColorDodge to Luminosity, all
    // reach the else branch and become SRC_OVER.
    BlendMode.Lighten -> PorterDuff.Mode.LIGHTEN
    else -> PorterDuff.Mode.SRC_OVER
}

/** Brush.linearGradient(colors, start, end, tileMode) from packed colours and offsets. */
fun linearGradient(colors: List<Long>, start: Long, end: Long, tileMode: Int) =
    Brush.linearGradient(colors.map { toColor(it) }, toOffset(start), toOffset(end), toTileMode(tileMode))

/** Color.value, packed, of a boxed Color (as Composer.consume returns it). */
fun colorValue(color: Any): Long = packed(color as Color)

/** Color(value), boxed, from its packed value. */
fun color(value: Long): Any = toColor(value)

/** Color.Black, packed. */
fun black(): Long = packed(Color.Black)

/** Color.White, packed. */
fun white(): Long = packed(Color.White)

/** Color.Transparent, packed. */
fun transparent(): Long = packed(Color.Transparent)

/** Color.Unspecified, packed. */
fun unspecified(): Long = packed(Color.Unspecified)

// ---- material: Colors ----

/** Colors.primary, packed. */
fun primary(colors: Colors): Long = packed(colors.primary)

/** Colors.secondary, packed. */
fun secondary(colors: Colors): Long = packed(colors.secondary)

/** Colors.error, packed. */
fun error(colors: Colors): Long = packed(colors.error)

/** The Colors constructor. */
fun colors(
    primary: Long, primaryVariant: Long, secondary: Long, secondaryVariant: Long, background: Long, surface: Long,
    error: Long, onPrimary: Long, onSecondary: Long, onBackground: Long, onSurface: Long, onError: Long, isLight: Boolean
) = Colors(
    toColor(primary), toColor(primaryVariant), toColor(secondary), toColor(secondaryVariant), toColor(background),
    toColor(surface), toColor(error), toColor(onPrimary), toColor(onSecondary), toColor(onBackground),
    toColor(onSurface), toColor(onError), isLight
)

/** lightColors(primary, ..., onError); a parameter whose bit is set in defaults takes lightColors' own default. */
fun lightColors(
    primary: Long, primaryVariant: Long, secondary: Long, secondaryVariant: Long, background: Long, surface: Long,
    error: Long, onPrimary: Long, onSecondary: Long, onBackground: Long, onSurface: Long, onError: Long, defaults: Int
): Colors {
    // lightColors() with no arguments is built on every call, only to supply the defaults for
    // parameters whose bit is set.
    val d = lightColors()
    // Bits follow parameter order, from primary at 0 to onError at 11. For example, defaults 0b1
    // takes lightColors' primary and the caller's value for every other colour.
    fun pick(bit: Int, value: Long, default: Color) = if (defaults.isDefault(bit)) default else toColor(value)
    // The twelve colours are passed positionally in lightColors' own parameter order, so
    // reordering either list would swap colours. isLight is set by lightColors itself.
    return lightColors(
        pick(0, primary, d.primary), pick(1, primaryVariant, d.primaryVariant), pick(2, secondary, d.secondary),
        pick(3, secondaryVariant, d.secondaryVariant), pick(4, background, d.background), pick(5, surface, d.surface),
        pick(6, error, d.error), pick(7, onPrimary, d.onPrimary), pick(8, onSecondary, d.onSecondary),
        pick(9, onBackground, d.onBackground), pick(10, onSurface, d.onSurface), pick(11, onError, d.onError)
    )
}

// ---- material: Text, Icon ----

/** Text(text, modifier, color, fontSize, ...) of Material, with the defaults of Compose 1.7.6 (minLines 1). */
@Composable
@JvmName("text")
fun text(
    text: String,
    modifier: Modifier = Modifier,
    color: Long = packed(Color.Unspecified),
    fontSize: Long = UNSPECIFIED_TEXT_UNIT,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: Long = UNSPECIFIED_TEXT_UNIT,
    textDecoration: TextDecoration? = null,
    textAlign: Int? = null,
    lineHeight: Long = UNSPECIFIED_TEXT_UNIT,
    overflow: Int = 1,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current
) = Text(
    text, modifier, toColor(color), toTextUnit(fontSize), fontStyle, fontWeight, fontFamily, toTextUnit(letterSpacing),
    textDecoration, textAlign?.let { toTextAlign(it) }, toTextUnit(lineHeight), toTextOverflow(overflow), softWrap, maxLines,
    1, onTextLayout, style
)

/** Icon(painter, contentDescription, modifier, tint) of Material; tint defaults to the content colour at the content alpha. */
@Composable
fun icon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Long = packed(LocalContentColor.current.copy(alpha = LocalContentAlpha.current))
) = Icon(painter, contentDescription, modifier, toColor(tint))

/** TopAppBar(title, modifier, navigationIcon, actions, backgroundColor, contentColor, elevation) of Material. */
@Composable
fun topAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Long = packed(MaterialTheme.colors.primarySurface),
    contentColor: Long = packed(contentColorFor(toColor(backgroundColor))),
    elevation: Float = AppBarDefaults.TopAppBarElevation.value
) = TopAppBar(title, modifier, navigationIcon, actions, toColor(backgroundColor), toColor(contentColor), Dp(elevation))

/** Surface(modifier, shape, color, contentColor, border, elevation, content) of Material. */
@Composable
fun surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Long = packed(MaterialTheme.colors.surface),
    contentColor: Long = packed(contentColorFor(toColor(color))),
    border: BorderStroke? = null,
    elevation: Float = 0f,
    content: @Composable () -> Unit
) = Surface(modifier, shape, toColor(color), toColor(contentColor), border, Dp(elevation), content)

/** Divider(modifier, color, thickness, startIndent) of Material. */
@Composable
fun divider(
    modifier: Modifier = Modifier,
    color: Long = packed(MaterialTheme.colors.onSurface.copy(alpha = DividerAlpha)),
    thickness: Float = 1f,
    startIndent: Float = 0f
) = Divider(modifier, toColor(color), Dp(thickness), Dp(startIndent))

/**
 * The default alpha for divider's colour: onSurface at 12% opacity. Because it is a compile-time
 * constant, it is inlined into that default expression even though it is declared below it.
 */
private const val DividerAlpha = 0.12f

/** CircularProgressIndicator(modifier, color, strokeWidth) of Material. */
@Composable
fun circularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Long = packed(MaterialTheme.colors.primary),
    strokeWidth: Float = ProgressIndicatorDefaults.StrokeWidth.value
) = CircularProgressIndicator(modifier, toColor(color), Dp(strokeWidth))

/** ButtonDefaults.textButtonColors(backgroundColor, contentColor, disabledContentColor) of Material. */
@Composable
fun textButtonColors(
    backgroundColor: Long = packed(Color.Transparent),
    contentColor: Long = packed(MaterialTheme.colors.primary),
    disabledContentColor: Long = packed(MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled))
): ButtonColors = ButtonDefaults.textButtonColors(toColor(backgroundColor), toColor(contentColor), toColor(disabledContentColor))

// ---- accompanist systemuicontroller ----

/** SystemUiController.setSystemBarsColor(color, darkIcons, transformColorForLightContent); darkIcons and the transform default to the controller's own. */
fun setSystemBarsColor(controller: SystemUiController, color: Long, darkIcons: Boolean, transform: ((Color) -> Color)?, defaults: Int) {
    // Unpacked once, because both the luminance test and the controller call need the Color.
    val c = toColor(color)
    // With bit 1 set, the icon shade follows the colour: white has luminance 1.0 and gets dark
    // icons, while black has 0 and gets light ones. With bit 1 clear, the caller's darkIcons is
    // used as given.
    val dark = if (defaults.isDefault(1)) c.luminance() > 0.5f else darkIcons
    // With bit 2 set or no transform given, the two-argument overload runs and the controller's
    // own default transform applies; otherwise the given function is passed by name.
    if (defaults.isDefault(2) || transform == null) controller.setSystemBarsColor(c, dark)
    else controller.setSystemBarsColor(c, dark, transformColorForLightContent = transform)
}

// ---- accompanist swiperefresh ----

/** SwipeRefreshIndicator(state, refreshTriggerDistance, modifier, fade, scale, arrowEnabled, backgroundColor, contentColor, shape, refreshingOffset, largeIndication, elevation) of accompanist-swiperefresh. */
@Composable
fun swipeRefreshIndicator(
    state: SwipeRefreshState,
    refreshTriggerDistance: Float,
    modifier: Modifier = Modifier,
    fade: Boolean = true,
    scale: Boolean = false,
    arrowEnabled: Boolean = true,
    backgroundColor: Long = packed(MaterialTheme.colors.surface),
    contentColor: Long = packed(contentColorFor(toColor(backgroundColor))),
    shape: Shape = MaterialTheme.shapes.small.copy(CornerSize(percent = 50)),
    refreshingOffset: Float = 16f,
    largeIndication: Boolean = false,
    elevation: Float = 6f
) = SwipeRefreshIndicator(
    state, Dp(refreshTriggerDistance), modifier, fade, scale, arrowEnabled, toColor(backgroundColor),
    toColor(contentColor), shape, Dp(refreshingOffset), largeIndication, Dp(elevation)
)

// ---- accompanist insets ----

/** rememberInsetsPaddingValues(insets, applyStart, applyTop, applyEnd, applyBottom, additional*) of accompanist-insets. */
@Composable
fun insetsPaddingValues(
    insets: Insets,
    applyStart: Boolean = false,
    applyTop: Boolean = false,
    applyEnd: Boolean = false,
    applyBottom: Boolean = false,
    additionalStart: Float = 0f,
    additionalTop: Float = 0f,
    additionalEnd: Float = 0f,
    additionalBottom: Float = 0f
): PaddingValues = rememberInsetsPaddingValues(
    insets, applyStart, applyTop, applyEnd, applyBottom,
    Dp(additionalStart), Dp(additionalTop), Dp(additionalEnd), Dp(additionalBottom)
)

// ---- ui.geometry, ui.layout and foundation.layout values for app/util2/StreamCopier ----

/** Size.width of a packed Size. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun sizeWidth(size: Long): Float = androidx.compose.ui.geometry.Size(size).width

/** Size.height of a packed Size. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun sizeHeight(size: Long): Float = androidx.compose.ui.geometry.Size(size).height

/** Offset.x of a packed Offset. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun offsetX(offset: Long): Float = Offset(offset).x

/** Offset.y of a packed Offset. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun offsetY(offset: Long): Float = Offset(offset).y

/** ScaleFactor.Unspecified as its packed long. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun scaleFactorUnspecified(): Long = androidx.compose.ui.layout.ScaleFactor.Unspecified.packedValue

/** PaddingValues(start, top, end, bottom). */
fun paddingValues(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
    PaddingValues(Dp(start), Dp(top), Dp(end), Dp(bottom))

// ---- r2compose: favourite watcher and shortcuts screens ----

/** Colors.onBackground, packed. */
fun onBackground(colors: Colors): Long = packed(colors.onBackground)

/** A TextUnit of `value` sp, packed (unit type sp in bits 32-39, the float value in the low 32 bits). */
fun sp(value: Float): Long = 0x100000000L or (value.toRawBits().toLong() and 0xFFFFFFFFL)

/**
 * FlowRow of foundation.layout: the content's items placed left to right, wrapping onto new lines,
 * `horizontalSpacing` dp apart within a line and `verticalSpacing` dp between lines.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun flowRow(modifier: Modifier, horizontalSpacing: Float, verticalSpacing: Float, content: @Composable () -> Unit) =
    androidx.compose.foundation.layout.FlowRow(
        modifier,
        androidx.compose.foundation.layout.Arrangement.spacedBy(Dp(horizontalSpacing)),
        androidx.compose.foundation.layout.Arrangement.spacedBy(Dp(verticalSpacing))
    ) { content() }

/** BitmapPainter(image) of ui.graphics.painter: the whole image, default filter quality. */
fun bitmapPainter(image: androidx.compose.ui.graphics.ImageBitmap): Painter =
    androidx.compose.ui.graphics.painter.BitmapPainter(image)

/** ColorPainter(color) of ui.graphics.painter, from a packed colour. */
fun colorPainter(color: Long): Painter = androidx.compose.ui.graphics.painter.ColorPainter(toColor(color))
