/*
 * Normalises a station name in fixed steps: it trims and collapses repeated spaces, cuts trailing
 * bracketed or parenthesised parts, removes platform, stand, after, before and category phrases
 * with regular expressions, then strips trailing punctuation and spaces. Each step works on the
 * output of the one before, so the order decides which suffixes go. Example: '  Main St  Platform
 * 3 [X] ' is trimmed and collapsed to 'Main St Platform 3 [X]', loses ' [X]', then ' Platform 3',
 * and gives 'Main St'.
 */
package app.stationname;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import transit.api2.NameMapper;

import kotlin.jvm.internal.Intrinsics;

// Collapses spaces, drops trailing bracketed parts and removes platform, stand and category suffixes.
public final class PlatformNameNormalizer implements NameMapper {

    @Override
    public String mapName(
            final String originalName
    ) {

        Intrinsics.checkNotNullParameter(originalName, "originalName");
        String name = originalName;
        String trimmed = StringsKt.trim(name).toString();
        // A plain, non-regex replace of two spaces by one; run twice, it reduces runs of up to
        // four spaces to one, while a run of five becomes two.
        name = StringsKt.replace(trimmed, "  ", " ", false);
        String singleSpaced = name;
        String stripped = StringsKt.replace(singleSpaced, "  ", " ", false);

        // Cuts at the last '[' and also drops the character before it, normally a space; this
        // needs that '[' not to be the first character, because i - 1 must not be negative.
        // 'Central [A]' becomes 'Central'.
        if (StringsKt.contains(stripped, "[", false) && StringsKt.endsWith(stripped, "]", false)) {

            int fromIndex = StringsKt.getLastIndex(stripped);
            int i = StringsKt.lastIndexOf(stripped, "[", fromIndex, false);
            stripped = stripped.substring(0, i - 1);
            Intrinsics.checkNotNullExpressionValue(stripped, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        }

        // The same cut for a final parenthesised part, at the last '('.
        if (StringsKt.contains(stripped, "(", false) && StringsKt.endsWith(stripped, ")", false)) {

            int fromIndex2 = StringsKt.getLastIndex(stripped);
            int i2 = StringsKt.lastIndexOf(stripped, "(", fromIndex2, false);
            stripped = stripped.substring(0, i2 - 1);
            Intrinsics.checkNotNullExpressionValue(stripped, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        }

        // Brackets are checked again, so a name like 'Stop [1] (East)' loses both parts: the
        // parenthesised part first, then the bracket that is now at the end.
        if (StringsKt.contains(stripped, "[", false) && StringsKt.endsWith(stripped, "]", false)) {

            int fromIndex3 = StringsKt.getLastIndex(stripped);
            int i3 = StringsKt.lastIndexOf(stripped, "[", fromIndex3, false);
            stripped = stripped.substring(0, i3 - 1);
            Intrinsics.checkNotNullExpressionValue(stripped, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        }

        // Each regex below replaces only its first match with nothing, except the category
        // pattern, which replaces all. ' Rd Platform N' runs before ' Platform N', so ' Rd' goes
        // with it: 'Oak Rd Platform 2' becomes 'Oak', where the later pattern alone would leave
        // 'Oak Rd'.
        String pattern = " Rd Platform [0-9]+";
        String replacement = "";
        String input = stripped;
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        Pattern nativePattern = Pattern.compile(pattern);
        Intrinsics.checkNotNullExpressionValue(nativePattern, "Pattern.compile(pattern)");
        Intrinsics.checkNotNullParameter(nativePattern, "nativePattern");
        Intrinsics.checkNotNullParameter(input, "input");
        Intrinsics.checkNotNullParameter(replacement, "replacement");
        stripped = nativePattern.matcher(input).replaceFirst(replacement);
        Intrinsics.checkNotNullExpressionValue(stripped, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
        String pattern2 = " Platform [0-9]+";
        String replacement2 = "";
        String input2 = stripped;
        Intrinsics.checkNotNullParameter(pattern2, "pattern");
        Pattern nativePattern2 = Pattern.compile(pattern2);
        Intrinsics.checkNotNullExpressionValue(nativePattern2, "Pattern.compile(pattern)");
        Intrinsics.checkNotNullParameter(nativePattern2, "nativePattern");
        Intrinsics.checkNotNullParameter(input2, "input");
        Intrinsics.checkNotNullParameter(replacement2, "replacement");
        stripped = nativePattern2.matcher(input2).replaceFirst(replacement2);
        Intrinsics.checkNotNullExpressionValue(stripped, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
        // Stand numbers follow the same order as platforms: ' Rd Stand N' runs before ' Stand N'.
        String pattern3 = " Rd Stand [0-9]+";
        String replacement3 = "";
        String input3 = stripped;
        Intrinsics.checkNotNullParameter(pattern3, "pattern");
        Pattern nativePattern3 = Pattern.compile(pattern3);
        Intrinsics.checkNotNullExpressionValue(nativePattern3, "Pattern.compile(pattern)");
        Intrinsics.checkNotNullParameter(nativePattern3, "nativePattern");
        Intrinsics.checkNotNullParameter(input3, "input");
        Intrinsics.checkNotNullParameter(replacement3, "replacement");
        stripped = nativePattern3.matcher(input3).replaceFirst(replacement3);
        Intrinsics.checkNotNullExpressionValue(stripped, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
        String pattern4 = " Stand [0-9]+";
        String replacement4 = "";
        String input4 = stripped;
        Intrinsics.checkNotNullParameter(pattern4, "pattern");
        Pattern nativePattern4 = Pattern.compile(pattern4);
        Intrinsics.checkNotNullExpressionValue(nativePattern4, "Pattern.compile(pattern)");
        Intrinsics.checkNotNullParameter(nativePattern4, "nativePattern");
        Intrinsics.checkNotNullParameter(input4, "input");
        Intrinsics.checkNotNullParameter(replacement4, "replacement");
        stripped = nativePattern4.matcher(input4).replaceFirst(replacement4);
        Intrinsics.checkNotNullExpressionValue(stripped, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
        // Covers stands with a letter before the digits; 'Market Stand B12' becomes 'Market'.
        String pattern5 = " Stand [a-zA-Z][0-9]+";
        String replacement5 = "";
        String input5 = stripped;
        Intrinsics.checkNotNullParameter(pattern5, "pattern");
        Pattern nativePattern5 = Pattern.compile(pattern5);
        Intrinsics.checkNotNullExpressionValue(nativePattern5, "Pattern.compile(pattern)");
        Intrinsics.checkNotNullParameter(nativePattern5, "nativePattern");
        Intrinsics.checkNotNullParameter(input5, "input");
        Intrinsics.checkNotNullParameter(replacement5, "replacement");
        stripped = nativePattern5.matcher(input5).replaceFirst(replacement5);
        Intrinsics.checkNotNullExpressionValue(stripped, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
        // ' After ' and everything up to the end of the line are removed, so 'Bridge After Church'
        // becomes 'Bridge'.
        String pattern6 = " After .+";
        String replacement6 = "";
        String input6 = stripped;
        Intrinsics.checkNotNullParameter(pattern6, "pattern");
        Pattern nativePattern6 = Pattern.compile(pattern6);
        Intrinsics.checkNotNullExpressionValue(nativePattern6, "Pattern.compile(pattern)");
        Intrinsics.checkNotNullParameter(nativePattern6, "nativePattern");
        Intrinsics.checkNotNullParameter(input6, "input");
        Intrinsics.checkNotNullParameter(replacement6, "replacement");
        stripped = nativePattern6.matcher(input6).replaceFirst(replacement6);
        Intrinsics.checkNotNullExpressionValue(stripped, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
        // The same for ' Before ' and whatever follows it.
        String pattern7 = " Before .+";
        String replacement7 = "";
        String input7 = stripped;
        Intrinsics.checkNotNullParameter(pattern7, "pattern");
        Pattern nativePattern7 = Pattern.compile(pattern7);
        Intrinsics.checkNotNullExpressionValue(nativePattern7, "Pattern.compile(pattern)");
        Intrinsics.checkNotNullParameter(nativePattern7, "nativePattern");
        Intrinsics.checkNotNullParameter(input7, "input");
        Intrinsics.checkNotNullParameter(replacement7, "replacement");
        stripped = nativePattern7.matcher(input7).replaceFirst(replacement7);
        Intrinsics.checkNotNullExpressionValue(stripped, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
        // replaceAll is used here, so every ' X Cat N' group is removed; for example, 'Hill A Cat
        // 2 B Cat 3' becomes 'Hill'.
        String pattern8 = " [a-zA-Z] Cat [0-9]+";
        String replacement8 = "";
        String input8 = stripped;
        Intrinsics.checkNotNullParameter(pattern8, "pattern");
        Pattern nativePattern8 = Pattern.compile(pattern8);
        Intrinsics.checkNotNullExpressionValue(nativePattern8, "Pattern.compile(pattern)");
        Intrinsics.checkNotNullParameter(nativePattern8, "nativePattern");
        Intrinsics.checkNotNullParameter(input8, "input");
        Intrinsics.checkNotNullParameter(replacement8, "replacement");
        stripped = nativePattern8.matcher(input8).replaceAll(replacement8);
        Intrinsics.checkNotNullExpressionValue(stripped, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        // Anchored at the end, this strips any run of spaces, slashes, parentheses and hyphens
        // that the cuts above may leave: 'Stop -' becomes 'Stop'.
        String pattern9 = "[ /()-]+$";
        String replacement9 = "";
        String input9 = stripped;
        Intrinsics.checkNotNullParameter(pattern9, "pattern");
        Pattern nativePattern9 = Pattern.compile(pattern9);
        Intrinsics.checkNotNullExpressionValue(nativePattern9, "Pattern.compile(pattern)");
        Intrinsics.checkNotNullParameter(nativePattern9, "nativePattern");
        Intrinsics.checkNotNullParameter(input9, "input");
        Intrinsics.checkNotNullParameter(replacement9, "replacement");
        stripped = nativePattern9.matcher(input9).replaceAll(replacement9);
        Intrinsics.checkNotNullExpressionValue(stripped, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        String cleaned = stripped;
        // Trims both ends once more; the pattern above strips only spaces, slashes, parentheses
        // and hyphens, so other trailing whitespace, such as a tab left before ' -', is removed
        // here.
        String result = StringsKt.trim(cleaned).toString();

        return result;
    }
}
