import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * The name and email form shown when the player chooses to submit a score. Submit sends the
 * score to the global scorecard and Back does not; both return to the main menu. savedDetails
 * keeps the last submitted name and email. The swap fields are the scratch slots of the
 * top-score sort.
 */
final class PlayerEntryForm extends Form implements CommandListener {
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
    Command submitCommand = new Command("Submit", Command.OK, 1);
    Command backCommand = new Command("Back", Command.BACK, 1);

    PlayerEntryForm(BasketBall midlet) {
        super("Submit Score");
        this.midlet = midlet;
        nameField = new TextField("Name", "", 20, TextField.ANY);
        emailField = new TextField("Email", "", 40, TextField.EMAILADDR);
        append(nameField);
        append(emailField);
        addCommand(submitCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == submitCommand) {
            playerName = nameField.getString();
            playerEmail = emailField.getString();
            savedDetails[0] = playerName;
            savedDetails[1] = playerEmail;
            sendScore();
        }
        BasketBall.state = 2;
        midlet.display.setCurrent(midlet.menuScreen);
    }

    // Sends name, email and score to the backend beside globalhighscore1.asp, encoded as the
    // scorecard request is. A failure is reported and the main menu returns all the same.
    private void sendScore() {
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open("http://www.examplesoft.example/backend/submitscore.asp?name="
                    + BasketBallScreen.encodeParam(playerName) + "&email=" + BasketBallScreen.encodeParam(playerEmail)
                    + "&score=" + midlet.gameCanvas.score);
            connection.getResponseCode();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
