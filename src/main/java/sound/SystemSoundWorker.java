/*
 * Hosts the looper for SystemSoundHelper: run() prepares a looper, publishes it and a new handler
 * under the owner's lock, wakes the waiting constructor, then loops until quit.
 */
package sound;

import android.os.Looper;

public final class SystemSoundWorker extends Thread {
    public final SystemSoundHelper owner;
    public Looper looper;

    public SystemSoundWorker(SystemSoundHelper owner) {
        super("SecSoundPicker.SystemSoundWorker");
        this.owner = owner;
    }

    @Override
    public final void run() {
        Looper.prepare();
        synchronized(owner) {
            looper = Looper.myLooper();
            owner.handler = new SystemSoundHandler(owner);
            owner.notifyAll();
        }
        Looper.loop();
    }
}
