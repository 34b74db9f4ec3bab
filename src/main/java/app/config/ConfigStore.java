/*
 * Owns the two process-wide configuration caches, app and data, kept in a config/ directory under
 * the app's files directory. Static setup runs once, before either cache is built, and clears
 * cached .ejson files when a marker file is absent. update routes server-sent updates to each
 * cache's save, and the getters load lazily through the caches.
 */
package app.config;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.api.responses.ConfigResponse;
import hu.torsalor.menetrend.config.entities.AppConfig;
import hu.torsalor.menetrend.config.entities.DataConfig;
import hu.torsalor.menetrend.szeged.R;

import java.io.File;
import java.io.IOException;

import kotlin.text.StringsKt;

public final class ConfigStore {
    public static final ConfigStore INSTANCE = new ConfigStore();
    public static final ConfigCache<AppConfig> appConfigCache;
    public static final ConfigCache<DataConfig> dataConfigCache;

    static {
        File filesDir = App.getInstance().getFilesDir();
        File file = new File(filesDir, "config/");
        file.mkdirs();
        // While this marker is absent, every .ejson file in the directory is deleted and the
        // marker is then created, so the sweep runs once unless the marker is removed.
        File migrationMarker = new File(file, ".multi-region-migration");
        // One-time removal of previously cached configs, remembered by the marker file
        if (!migrationMarker.exists()) {
            File[] listFiles = file.listFiles();
            // listFiles returns null when the directory cannot be listed; an empty array lets the
            // sweep do nothing in that case.
            if (listFiles == null) {
                listFiles = new File[0];
            }
            int length = listFiles.length;
            int index = 0;
            while (index < length) {
                File child = listFiles[index];
                index++;
                String name = child.getName();
                if (StringsKt.endsWith(name, ".ejson", false)) {
                    child.delete();
                }
            }
            try {
                migrationMarker.createNewFile();
            } catch (IOException e) {
                // Failing here aborts class initialisation; without the marker the sweep would run
                // again on the next start.
                throw new RuntimeException("Unable to create config migration marker. Is the disk full?");
            }
        }
        appConfigCache = new ConfigCache<>(AppConfig.class, file, "app_config", R.raw.app_config);
        dataConfigCache = new ConfigCache<>(DataConfig.class, file, "data_config", R.raw.data_config);
    }

    public final synchronized void update(ConfigResponse configResponse) {
        ConfigResponse.ConfigUpdates configUpdates = configResponse.configUpdates;
        // A response without updates leaves both caches untouched; a null field inside it is
        // ignored by save.
        if (configUpdates == null) {
            return;
        }
        appConfigCache.save(configUpdates.appConfig);
        dataConfigCache.save(configUpdates.dataConfig);
    }

    public final synchronized AppConfig getAppConfig() {
        return appConfigCache.load();
    }

    public final synchronized DataConfig getDataConfig() {
        return dataConfigCache.load();
    }
}
