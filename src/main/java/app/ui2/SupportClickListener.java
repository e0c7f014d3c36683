/*
 * Handles the two buttons of a SupportDialog. Kind 0 opens a community link in whatever app can
 * view it. Any other kind writes a feedback email with a preset recipient and subject. Both arms
 * start the activity and close the dialog only if some installed app can handle the intent.
 * Otherwise the click does nothing and the dialog stays open.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galvovel.izurvive.R;

public final class SupportClickListener implements View.OnClickListener {
    public final int kind;

    public final Context context;

    public final SupportDialog owner;

    public SupportClickListener(SupportDialog owner, Context context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Context context = this.context;
        SupportDialog owner = this.owner;
        switch (kind) {
            case 0:
                // Open the community invite link
                owner.getClass();
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://discord.gg/example"));
                // Without a matching activity, startActivity would throw, so the link is opened
                // only when one resolves.
                if (launchIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(launchIntent);
                    owner.dismiss();
                }
                break;

            default:
                // Compose a feedback mail to support
                owner.getClass();
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                // A bare mailto: URI with ACTION_SENDTO limits matches to apps that handle email,
                // and the recipient and subject come from the extras.
                sendIntent.setData(Uri.parse("mailto:"));
                // The EMAIL extra expects an array of addresses, so the single support address is
                // wrapped in one.
                String[] array = {owner.getContext().getString(R.string.support_email)};
                sendIntent.putExtra("android.intent.extra.EMAIL", array);
                sendIntent.putExtra("android.intent.extra.SUBJECT",
                        owner.getContext().getString(R.string.mail_feedback_subject, owner.getContext().getString(R.string.app_name))
                );
                sendIntent.addFlags(268435456);
                // The activity is started from the listener's context, while the strings above are
                // read from owner's context. The two can differ.
                if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(sendIntent);
                    owner.dismiss();
                }
                break;
        }
    }
}
