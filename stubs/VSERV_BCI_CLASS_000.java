/*
 * Stand-in for the ad service's class that the game calls on Exit. It shows no ad and ends the
 * MIDlet, as Exit expects.
 */
import javax.microedition.midlet.MIDlet;

public final class VSERV_BCI_CLASS_000 {

    private final MIDlet midlet;

    public VSERV_BCI_CLASS_000(MIDlet midlet) {
        this.midlet = midlet;
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
