package app.fileinfo.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import hu.torsalor.menetrend.api.entities.GenericFileInfo;
import hu.torsalor.menetrend.api.entities.TransitFileInfo;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import packages.PackageSize;

/**
 * Reads and writes a package's version ("info" of an update, PackageSize): an object that carries
 * a gen_version is a TransitFileInfo (a region's timetable database), any other a GenericFileInfo.
 */
public final class FileInfoAdapterFactory implements JsonAdapter.Factory {

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        if (!annotations.isEmpty() || Types.getRawType(type) != PackageSize.class) {
            return null;
        }
        final JsonAdapter<GenericFileInfo> genericAdapter = moshi.adapter(GenericFileInfo.class);
        final JsonAdapter<TransitFileInfo> transitAdapter = moshi.adapter(TransitFileInfo.class);
        return new JsonAdapter<PackageSize>() {
            @Override
            public PackageSize fromJson(JsonReader reader) throws IOException {
                boolean transit = false;
                JsonReader peek = reader.peekJson();
                try {
                    peek.beginObject();
                    while (peek.hasNext()) {
                        if ("gen_version".equals(peek.nextName())) {
                            transit = true;
                        }
                        peek.skipValue();
                    }
                } finally {
                    peek.close();
                }
                return transit ? transitAdapter.fromJson(reader) : genericAdapter.fromJson(reader);
            }

            @Override
            public void toJson(JsonWriter writer, PackageSize value) throws IOException {
                if (value instanceof TransitFileInfo) {
                    transitAdapter.toJson(writer, (TransitFileInfo) value);
                } else {
                    genericAdapter.toJson(writer, (GenericFileInfo) value);
                }
            }
        }.nullSafe();
    }
}
