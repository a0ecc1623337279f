import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * The name and email form shown when the player chooses to submit a score. savedDetails keeps the
 * last submitted name and email. The swap fields are the scratch slots of the top-score sort.
 */
final class PlayerEntryForm extends Form {
    BasketBall midlet;
    TextField nameField;
    TextField emailField;
    String[] savedDetails = new String[2];
    String playerName;
    String playerEmail;
    String record;
    int swapCount;
    int swapScore;
    String swapName;

    PlayerEntryForm(BasketBall midlet) {
        super("Submit Score");
        this.midlet = midlet;
        nameField = new TextField("Name", "", 20, TextField.ANY);
        emailField = new TextField("Email", "", 40, TextField.EMAILADDR);
        append(nameField);
        append(emailField);
    }
}
