package hu.torsalor.menetrend.ui.secondary.about;

/**
 * Lists the about screen's links: information pages, rating and sharing, legal pages and social
 * accounts.
 */
public enum AboutLink {
    DEVELOPER,
    MAPS,
    DATA_SOURCES,
    WEBSITE,
    BLOG,
    FEEDBACK,
    RATE,
    SHARE,
    LICENCES,
    TERMS_OF_USE,
    PRIVACY_POLICY,
    FACEBOOK,
    INSTAGRAM,
    TWITTER;
}
