/*
 * Tests the help chat screen under Robolectric against a loopback chat server, on a tall screen
 * configuration. Before each test a fresh app opens the private journal, taps its chat button,
 * launches the resulting chat screen and waits for the greeting and a topic link. The tests send a
 * typed question, tap quick links, hand over to a person and back, check the time shown beside an
 * answer, recreate the screen, and bind a parsed quick-link message through the adapter.
 * waitForText is the shared wait: it polls the visible texts while advancing the main looper,
 * because replies arrive over a WebSocket.
 */
package at.gv.bmf.bmf2go.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.fixture.a1.Run;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.ui.chat.adapter.ChatAdapter;
import at.gv.bmf.bmf2go.ui.chat.adapter.ChatViewHolder;
import at.gv.bmf.bmf2go.ui.chat.model.ChatMessage;
import at.gv.bmf.bmf2go.ui.chat.model.ChatMessageParser;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;
import at.gv.bmf.bmf2go.ui.journal.expense.PrivateJournalActivity;

/** The help chat, opened with a screen's chat button, against the chat server's loopback replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class ChatTest {

    /**
     * Set in the setup method; tests that launch or recreate the chat replace it.
     */
    private ChatActivity chat;

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Before
    public void openTheChat() {
        Run.freshApp();
        PrivateJournalActivity journal = Run.launch(new Intent(Run.app(), PrivateJournalActivity.class));
        Run.tapId(journal, R.id.chat_button);
        Intent intent = Run.next(journal);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        chat = Run.launch(intent);
        // The chat starts by itself: the server greets and offers its topics as quick links.
        waitForText("Hallo! Ich bin der Chatbot. Fragen Sie mich oder wählen Sie ein Thema.");
        // The topic label appearing shows the quick links have been received as well.
        waitForText("Familienbonus Plus");
    }

    @Test
    public void aTypedQuestionAndATappedQuickLinkAreAnswered() {
        EditText input = chat.findViewById(R.id.editText);
        input.setText("Wann kommt die Steuervorschau?");
        Run.tapId(chat, R.id.button);
        waitForText("Wann kommt die Steuervorschau?");
        waitForText("Die Steuervorschau rechnet mit Ihren Angaben zu Gehalt, Werbungskosten und Kindern.");
        // The input must be cleared once the question is sent.
        assertEquals("", input.getText().toString());

        // A quick link is a tappable chip; the choice is shown as the user's message.
        Run.tap(chat, "Familienbonus Plus");
        waitForText("Den Familienbonus Plus beantragen Sie je Kind unter Kinder: ganz oder je zur Hälfte.");
        waitForText("Mehr zu Familienbonus Plus");
        TextView link = (TextView) Run.findText(chat.getWindow().getDecorView(), "Mehr zu Familienbonus Plus");
        // The link text carries a URLSpan, and the first span's URL is checked.
        URLSpan[] target = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals("https://www.bmf.gv.at/themen/steuern/familienbonus-plus.html", target[0].getURL());
    }

    @Test
    public void leavingTheConversationWithAPersonSendsTheCloseMessage() {
        Run.tap(chat, "Mit einer Person sprechen");
        waitForText("Guten Tag, hier spricht das Service-Team. Wie können wir helfen?");
        Run.tapId(chat, R.id.live_exit_button);
        waitForText("Das Gespräch mit unserem Team ist beendet. Sie sprechen wieder mit dem Chatbot.");
    }

    @Test
    public void theHomeScreensChatButtonOpensTheChat() {
        // Starts over from a fresh app, runs onboarding from the launcher's first screen, then
        // restarts the process so the launcher opens the home screen.
        Run.freshApp();
        Run.onboard(Run.next(Run.launch(Run.launcher())));
        Run.restartProcess();
        HomeActivity home = Run.launch(Run.launcher());
        Run.tapId(home, R.id.chat_button);
        Intent intent = Run.next(home);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        chat = Run.launch(intent);
        waitForText("Hallo! Ich bin der Chatbot. Fragen Sie mich oder wählen Sie ein Thema.");
    }

    @Test
    public void anAnswerShowsTheTimeOfThePhonesZone() {
        // The default zone is saved and restored in finally so later tests keep their zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Vienna"));
        try {
            SimpleDateFormat clock = new SimpleDateFormat("HH:mm", Locale.GERMAN);
            // The clock is read before sending and after the answer; the shown time must equal one
            // of them, so a minute change in between, e.g. 10:59 and 11:00, still passes.
            String before = clock.format(new Date());
            EditText input = chat.findViewById(R.id.editText);
            input.setText("Wann kommt die Steuervorschau?");
            Run.tapId(chat, R.id.button);
            String answer = "Die Steuervorschau rechnet mit Ihren Angaben zu Gehalt, Werbungskosten und Kindern.";
            waitForText(answer);
            String after = clock.format(new Date());
            // The answer text's parent is the message row that holds its time view.
            View row = (View) Run.findText(chat.getWindow().getDecorView(), answer).getParent();
            String shown = ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
            assertTrue(shown, shown.equals(before) || shown.equals(after));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theChatIsShownAgainWhenTheScreenIsRecreated() {
        // as on a rotation: the system restores the chat screen and its fragment
        chat = Run.<ChatActivity>controller(chat.getIntent()).setup().recreate().get();
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ChatFragment);
    }

    @Test
    public void aReceivedSingleQuickLinkIsShownAsAChip() {
        // A single quick link arrives as one JSON message whose data holds a label and an intent
        // slug.
        ChatMessage link = ChatMessageParser.parseString(
                "{\"type\":\"quicklink\",\"mode\":\"bot\",\"data\":{\"label\":\"Datensicherung\",\"intent\":{\"slug\":\"backup\"}}}");
        // The adapter gets only this message; its other arguments are null.
        ChatAdapter adapter = new ChatAdapter(Collections.singletonList(link), null, null, null);
        // The view holder is created for the type of position 0 with the chat list as parent, then
        // bound, without a running list.
        ChatViewHolder row = adapter.createViewHolder(chat.findViewById(R.id.rvChat), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertTrue(Run.findText(row.itemView, "Datensicherung") != null);
    }

    /** Waits until the chat shows the text; the server answers over the WebSocket. */
    private void waitForText(String text) {
        // Ten seconds of wall-clock time. Each round advances the main looper by 50 ms and sleeps
        // 20 ms so the WebSocket thread can deliver; on timeout the error lists the texts
        // currently shown.
        long end = System.currentTimeMillis() + 10_000;
        while (!Phone.textsOf(chat).contains(text)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the chat does not show '" + text + "': " + Phone.textsOf(chat));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop keeps polling until the text appears or
                // the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }
}
