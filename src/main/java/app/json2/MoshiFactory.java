package app.json2;

import app.fileinfo.json.FileInfoAdapterFactory;

import app.types.y_2;

/**
 * Supplies the single configured instance for the lazy holder in MoshiProvider.
 */
public final class MoshiFactory
        extends ak.k_2
        implements zj.a_2 {

    public static final MoshiFactory INSTANCE = new MoshiFactory();

    public MoshiFactory() {
        super(0);
    }

    /**
     * Registers the file-info adapter factory before building, so every consumer shares that
     * adapter.
     */
    @Override
    public Object p() {
        y_2.a_2 builder = new y_2.a_2();
        builder.a(new FileInfoAdapterFactory());
        return new y_2(builder);
    }

}
