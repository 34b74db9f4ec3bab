package json.config;

import ak.Lambda;

import app.types.MediaType;

import translations.TranslationsAdapterFactory;

import zj.ZeroArgFunction;

public final class JsonFactory extends Lambda implements ZeroArgFunction {
    public static final JsonFactory instance = new JsonFactory();

    /**
     * Each call builds a new MediaType with the translations adapter factory registered.
     */
    @Override public Object invoke() {
        MediaType.Builder b = new MediaType.Builder();
        b.addFactory(new TranslationsAdapterFactory());
        return new MediaType(b);
    }

    public JsonFactory() { super(0); }
}
