import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Form that fetches global top scores over HTTP on its own thread, started from the constructor.
 */
final class HighScoreForm extends Form implements CommandListener, Runnable { 

    NuclearTagTeam_N240_320 midlet;
      
    Command cancelCommand;
	Command backCommand;


    /** Background thread fetching the scores. */
    Thread    fetchThread;
    
    /**
     * Holds 11 rows of [name, score]. Parsing may fill one row beyond the ten that are shown.
     */
    private String[][] scores;
    private String rawData;
    
      // The Alerts.
    private Alert     errorAlert;

    HttpConnection connection;
    
    HighScoreForm(NuclearTagTeam_N240_320 midlet) {
       super("Global Scorecard");
       
	this.midlet = midlet;

	cancelCommand = new Command("Cancel", Command.CANCEL, 2);
	backCommand = new Command("Back", Command.BACK, 2);
		
	// Add a string item stating that a reference is being retrieved.
        
	append("Retrieving top 10 scores ... ");
        
	// Add a Cancel command.
        
	addCommand(cancelCommand);
	// Set the commandlistener to the current object.
        
	setCommandListener(this);

    errorAlert = new Alert("Connection Error");
        errorAlert.setString("Couldn't retrieve data from the server."); 
        errorAlert.setType(AlertType.ERROR); 
        errorAlert.setTimeout(1000); 
        
     
	fetchThread = new Thread(this);
	fetchThread.start();    
    }

    /** Called by the commandlistener when any command is pressed. */
    public final void commandAction(Command c, Displayable d) {
	
	// Cancel while loading and Back afterwards both return to the menu canvas with the top entry
	// selected.
	if (c == cancelCommand || c == backCommand) {
		cancelCommand = null;
		errorAlert = null;
		backCommand = null;
		
		midlet.gameCanvas.state = "menu";
		midlet.gameCanvas.selectedIndex = 0;
		midlet.display.setCurrent(midlet.gameCanvas);
		
		}
    }
        
    public final void run() {
     // Establish the connection.
	     
         
	DataInputStream stream = null;
	try {
        
				
		
		scores = null;
		//each score has two strings - name and the score
		scores = new String[11][2];
                
		rawData = "";
		//request the top 10 scores
		connection =  (HttpConnection) Connector.open("http://www.examplegames.example/backend/globalhighscore.asp?game=NuclearTagTeam&series=N240_320&top=10");

		System.out.println("Connection established " + connection);
		
		stream = connection.openDataInputStream(); 
		System.out.println("line executed ");
		

		
            
        
		// A length of -1 means unknown; the else branch then reads one byte at a time until end of
		// stream.
		int length = (int)(connection.getLength());
     	                
		// Check the response code.
            
		int resp = connection.getResponseCode();
		if (resp != HttpConnection.HTTP_OK) {
			throw new IOException("HTTP " + resp);
		}
                       
		if (length > 0) {
	

			byte[] bytes = new byte[length];
			// The reply may arrive in several pieces, so read until all of it is here.
			stream.readFully(bytes); 
               
			// Convert each byte to a character
			for(int j=0;j<bytes.length;j++){
				// Each byte becomes one char, so only single-byte text reads as intended.
				rawData += (char)bytes[j];		 //text
			}
		} 
		else {
               
			// Read from the stream until the server stops sending.                    
			int ch;
                
			while( (ch=stream.read())!=-1){
				rawData += (char)ch;				 //text
			}

		}
           
		parseScores();

		
		// Once Cancel has left the form, the fetch shows nothing more.
		if (cancelCommand == null) {
			return;
		}
		//Delete the cancel command and add the back command
		removeCommand(cancelCommand);
		addCommand(backCommand); 
		



	 
	} 
	catch (Exception e) {
          
			if (cancelCommand == null) {
				return;
			}
			midlet.gameCanvas.state = "menu";
			// The alert shows for 1000 ms, then this form returns with Back and a hint.
			midlet.display.setCurrent(errorAlert, this); 
			
			// Clear the form
            
			while(size()>0){
				delete(size()-1);
			}            
			
			e.printStackTrace();

			//Delete the cancel command and add the back command
			removeCommand(cancelCommand);
			addCommand(backCommand);      
			
			append("Press \"Back\" to go back to the Main Menu.");
	}        
	finally{
		// Runs on both success and failure, so the stream and the connection are always closed once opened.
		if(stream !=null){
			try{
			stream.close();
			}catch(Exception dummy){}
		}
		if(connection !=null){
			try{
			connection.close();
			}catch(Exception dummy){}
		}
	}
        
    }
    
    // Parses the "~~"-separated name/score pairs and shows them on the form
    private final void parseScores() {
		
		try{

		// Removes the "Retrieving" item.
		delete(0);

		int j=0;
		int k=0;
		scores[j][k] = "";

		for(int i=0;i<rawData.length();i++){

			// "~~" separates the fields, as in "A~~5~~B~~3", which becomes [A,5],[B,3]. A single
			// trailing '~' makes charAt(i+1) throw; the outer catch then leaves the form as it is.
			if(rawData.charAt(i)== '~' && rawData.charAt(i+1)== '~'){
				
				if(k==1){
					j++;
					k=0;
					}else{
					k++;
				}
			scores[j][k] = "";
			// Skips the second '~' of the separator.
			i++;
			continue;
			}

			scores[j][k]+=rawData.charAt(i);
		}	

		try{
		while(this.size()>0){
			this.delete(this.size()-1);
		}
		}catch(Exception dummy){}


		this.append("Top 10 scores\n");

		for(int i=0;i<10;i++){

			// Rows with a null, empty or literal "null" name are skipped.
			if(scores[i][0] != null && scores[i][0].length()!= 0 && !scores[i][0].equals("null"))
				this.append(""+(i+1)+". "+scores[i][0]+" - "+scores[i][1]+"\n");
            		
		}
		}catch(Exception e){System.out.println("cud not format");}
    }
    
}
