/*
 * Defers one of two calls until invoke runs. The InMobiBanner constructor sets kind 0, so invoke
 * calls InMobiBanner.a with the banner, callbacks and flag. The XmlPullParser constructor sets
 * kind 1, so invoke calls Fl.a with the parser, flag and Fl. The first and second fields hold the
 * two objects as Object, and invoke casts them back according to kind.
 */
package app.banner;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.controllers.PublisherCallbacks;
import com.inmobi.media.Fl;

import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

public final class LazyCallable implements Function0 {
    public final Object first;
    public final boolean flag;
    public final int kind;
    public final Object second;

    public LazyCallable(InMobiBanner inMobiBanner, PublisherCallbacks publisherCallbacks, boolean flag) {
        this.kind = 0;
        this.first = inMobiBanner;
        this.second = publisherCallbacks;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return InMobiBanner.a((InMobiBanner) this.first, (PublisherCallbacks) this.second, this.flag);
            // Every kind other than 0 takes this branch, so first and second must hold a parser
            // and an Fl here.
            default:
                return Fl.a((XmlPullParser) this.first, this.flag, (Fl) this.second);
        }
    }

    public LazyCallable(XmlPullParser xmlPullParser, boolean flag, Fl fl) {
        this.kind = 1;
        this.first = xmlPullParser;
        this.flag = flag;
        this.second = fl;
    }
}
