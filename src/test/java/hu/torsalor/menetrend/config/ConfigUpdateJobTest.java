/*
 * Runs the configuration update service against the local server, then checks three things: the
 * downloaded base64 text is stored unchanged, the preferences record its version and time, and the
 * store reads from that file afterwards. The second test drives a ConfigCache in a folder of its
 * own. It checks how load and save treat text that cannot be decoded, decodable text that is not a
 * configuration, and the "default" keyword.
 */
package hu.torsalor.menetrend.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ConfigCache;
import app.config.ConfigStore;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.config.entities.AppConfig;
import hu.torsalor.menetrend.szeged.R;

/** The configuration: fetched from the server as a config_update push has it done, kept, and its fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class ConfigUpdateJobTest {

    @Test
    public void theUpdateServiceKeepsTheServersConfigurationAndTheAppReadsIt() throws Exception {
        // The server has to be running before onHandleWork is called, because that call downloads
        // from it synchronously here.
        localserver.LocalServer.start();
        App app = App.getInstance();
        // The store's folder is the one of the first app of this test run (it is made once).
        File downloaded = ConfigStore.appConfigCache.file;
        ConfigStore store = ConfigStore.INSTANCE;
        // Deleting the file first means the later existence and content checks can only pass if
        // the service wrote it in this test.
        downloaded.delete();

        // onHandleWork is called directly on the built service, so the download has finished
        // before the next line without any job scheduling.
        Robolectric.buildService(ConfigUpdateService.class).create().get().onHandleWork(new Intent());

        // The server's base64 text is kept as it came, and it is what the app reads from now on.
        String kept = new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8);
        assertTrue(new String(Base64.getDecoder().decode(kept), StandardCharsets.UTF_8).contains("\"about\""));
        assertEquals(9763, app.preferences.getInt("config_last_update_version", 0));
        assertTrue(app.preferences.getLong("config_last_update_timestamp", 0L) > 0L);
        // Clearing the in-memory value makes getAppConfig read the file again instead of returning
        // a value already held.
        ConfigStore.appConfigCache.cachedValue = null;
        assertNotNull(store.getAppConfig().aboutConfig.webLinks.termsOfUse.url.resolve());
        assertTrue(downloaded.exists());
    }

    @Test
    public void aBrokenOrDefaultDownloadFallsBackToTheBundledConfiguration() throws Exception {
        File dir = new File(App.getInstance().getFilesDir(), "config-test");
        dir.mkdirs();
        // The cache gets its own folder and the bundled resource as its fallback; its file is the
        // base name with the .ejson extension, as the next line expects.
        ConfigCache<AppConfig> cache = new ConfigCache<>(AppConfig.class, dir, "app_config", R.raw.app_config);
        File file = new File(dir, "app_config.ejson");

        // Not base64 (one character can't end a quantum): the file goes, the bundled configuration is read.
        Files.write(file.toPath(), "A".getBytes(StandardCharsets.UTF_8));
        AppConfig bundled = cache.load();
        assertNotNull(bundled);
        // load deletes a file that fails to decode, so the bundled configuration is all that is
        // left to read.
        assertFalse(file.exists());

        // Base64 of something that isn't a configuration: kept on disk, and the bundled one is read.
        cache.save(Base64.getEncoder().encodeToString("{\"nothing\":1}".getBytes(StandardCharsets.UTF_8)));
        assertTrue(file.exists());
        // An equal resolved link shows that load fell back to the bundled configuration while the
        // undecodable content stayed on disk.
        assertEquals(bundled.aboutConfig.webLinks.termsOfUse.url.resolve(), cache.load().aboutConfig.webLinks.termsOfUse.url.resolve());

        // "default" (any case) discards a good download too.
        String text = new String(App.getInstance().getResources().openRawResource(R.raw.app_config).readAllBytes(), StandardCharsets.UTF_8);
        cache.save(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
        assertTrue(file.exists());
        // Saving "DEFAULT" right after a good download shows that the keyword removes an existing
        // file, not just a missing one.
        cache.save("DEFAULT");
        assertFalse(file.exists());
        assertNotNull(cache.load());
    }
}
