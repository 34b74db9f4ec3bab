/*
 * Process-wide singleton that creates the shared helpers for the ad client: a request tracker, a
 * service registry of factories, thread and device utilities, an ad component, version info, a
 * random source and a weak label map. It also derives a numeric session id when constructed.
 * getAdComponent reads the component through the static instance.
 */
package app.ads4;

import base.LabeledObject;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;

public final class SessionIdentity {
    public static SessionIdentity instance = new SessionIdentity();
    public final RequestTracker tracker = new RequestTracker();

    public final ServiceRegistry registry = new ServiceRegistry(new ClientFactory(), new ManagerFactory(), new LoaderFactory(), new MediaFactory(), new RewardFactory(), new ViewFactory(0), new PurchaseFactory(), new FormatFactory());

    public final ThreadUtils threadUtils = new ThreadUtils();

    public final DeviceUtils deviceUtils = new DeviceUtils();

    public final com.google.android.gms.internal.ads.a_2 adComponent = new com.google.android.gms.internal.ads.a_2();

    public final String sessionId;

    public final VersionInfo versionInfo = new VersionInfo(0, 204890000, true);

    public final Random random = new Random();

    /**
     * Weak keys let labelled objects be garbage-collected without removing their entries by hand.
     */
    public final WeakHashMap<LabeledObject, String> labels = new WeakHashMap<>();

    /**
     * The id starts as the unsigned decimal of the UUID's low 64 bits. It is replaced by the
     * unsigned decimal of the first 8 bytes of an MD5 over the low-bits bytes followed by the
     * high-bits bytes. If MD5 is unavailable, the starting value stays. Both loop passes hash the
     * same input and so give the same result.
     */
    public SessionIdentity() {
        UUID randomUUID = UUID.randomUUID();
        byte[] byteArray = BigInteger.valueOf(randomUUID.getLeastSignificantBits()).toByteArray();
        byte[] byteArray2 = BigInteger.valueOf(randomUUID.getMostSignificantBits()).toByteArray();
        String bigInteger = new BigInteger(1, byteArray).toString();
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(byteArray);
                digest.update(byteArray2);
                byte[] truncated = new byte[8];
                System.arraycopy(digest.digest(), 0, truncated, 0, 8);
                bigInteger = new BigInteger(1, truncated).toString();
            } catch (NoSuchAlgorithmException unused) {
            }
        }
        this.sessionId = bigInteger;
    }

    public static com.google.android.gms.internal.ads.a_2 getAdComponent() {
        return instance.adComponent;
    }
}
