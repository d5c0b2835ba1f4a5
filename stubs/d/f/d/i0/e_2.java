// Stand-in for Firebase Remote Config's task that applies new settings (not served by any registry here).
package d.f.d.i0;

import java.util.concurrent.Callable;

public final class e_2 implements Callable<Void> {
    private final g_2 config;
    private final l settings;

    public e_2(g_2 config, l settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.setConfigSettingsAsync(settings);
        return null;
    }
}
