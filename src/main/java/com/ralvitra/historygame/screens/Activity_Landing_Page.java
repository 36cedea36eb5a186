/*
 * Runs the landing screen of a history quiz: it plays background music, then loads the question
 * groups, either by downloading a release index xml or, when offline, from the copy saved earlier.
 * Loading goes loadGameData, then DownloadFileFromURL for the index, whose onPostExecute calls
 * read_. read_ compares each group's release with SharedPreferences and either parses the saved
 * group file through read_historygame or downloads it again first. read_historygame turns one
 * group xml into Questionset, Level and Question objects, adds them to groupsArray and publishes
 * that list through MyApplication. Music state lives in MyApplication, and tapping a group stores
 * its index and opens the question set screen.
 */
package com.ralvitra.historygame.screens;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ralvitra.historygame.R;
import com.ralvitra.historygame.application.MyApplication;
import com.ralvitra.historygame.connection_detector.ConnectionDetector;
import com.ralvitra.historygame.model.Groups;
import com.ralvitra.historygame.model.Level;
import com.ralvitra.historygame.model.Question;
import com.ralvitra.historygame.model.Questionset;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Activity_Landing_Page extends Activity {
    /**
     * Groups parsed so far; read_historygame inserts into it and hands the same list to
     * MyApplication after each group.
     */
    ArrayList<Groups> groupsArray;
    /**
     * When true, onStop pauses the music; play clears it so the music keeps going into the next
     * screen, and onResume sets it back.
     */
    boolean stop_playing_in_background = true;
    /**
     * Name of the saved release index inside the history folder; onPostExecute also compares
     * against it to tell an index download from a group download.
     */
    String fname="history_is_update.xml";
    /**
     * Request code shared by both permission requests and matched in onRequestPermissionsResult.
     */
    final int REQUEST_STORAGE=555;
    /**
     * Sets up the screen, starts the music only when no player exists yet, then starts loading
     * data unless the device is locked. Before API 23 storage permission is granted at install, so
     * loading starts at once; otherwise it starts here only when both permissions are held, and
     * onRequestPermissionsResult starts it after a grant.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        setContentView(R.layout.activity_landing_page);
        setAudioIconState();
        groupsArray=new ArrayList<>();
        // start the background music if no player exists yet
        if(MyApplication.getInstance().getPlayer()==null){
            MyApplication.getInstance().prepareSound("sound");
            MyApplication.getInstance().startSound();
        }


        // While the keyguard restricts input, neither the music is resumed nor data loaded.
        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if(!myKM.inKeyguardRestrictedInputMode()) {
            if (MyApplication.getInstance().getPlayer() != null && MyApplication.getInstance().isPlayingSound()) {
                MyApplication.getInstance().resumeSound();
            }
            // Any exception from the permission checks or from loading is swallowed, so the screen
            // still opens.
            try {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this, new String[]{
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_STORAGE);

                    } else {
                        loadGameData();
                    }
                }else {

                    loadGameData();
                }
            } catch (Exception e) {

            }
        }
        // Run again because the player may have been created or resumed since the first call.
        setAudioIconState();
        if (savedInstanceState!=null){
            Log.d("here","onCreate()"+savedInstanceState.getCharSequence("savedText"));

        }
    }




    // updates the sound button icon to match the player state
    public void setAudioIconState() {
        // With no player the icon is left as the layout defines it.
        if (MyApplication.getInstance().getPlayer() != null) {
            if (MyApplication.getInstance().isPlayingSound()) {
                ImageButton obj = findViewById(R.id.ib_on_off_sound);
                if (obj != null)
                    obj.setImageResource(R.drawable.on);
            } else {
                ImageButton obj = findViewById(R.id.ib_on_off_sound);
                if (obj != null)
                    obj.setImageResource(R.drawable.mute);

            }
        }

    }

    /**
     * Online, fetches the index from the "update_url" preference (or the built-in default) and
     * saves it as fname; offline, reads the index saved earlier and parses every group it lists,
     * skipping the release check.
     */
    public void loadGameData(){

        ConnectionDetector cd = new ConnectionDetector(Activity_Landing_Page.this);
        if (cd.isConnectingToInternet()) {

            // The task is named after fname, so when it finishes onPostExecute goes on to read_.
            new DownloadFileFromURL(fname).execute(getSharedPreferences("history_game", MODE_PRIVATE).getString("update_url", "https://www.quizhost.example/history/filecontrol-v2.xml"));




        } else {
            Toast.makeText(getApplicationContext(), "No Internet !!!", Toast.LENGTH_LONG).show();
            try {
                // offline: load the groups listed in the saved update xml, if it exists
                File fPath = new File(getExternalFilesDir(null).toString(), "history");


                File file = new File(fPath, fname);

                // With no saved index nothing is loaded and groupsArray stays empty.
                if(file.exists()) {

                    BufferedInputStream instream = new BufferedInputStream(new FileInputStream(file.getAbsolutePath()));

                    try {
                        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

                        Document doc = dBuilder.parse(instream);
                        //optional, but recommended

                        doc.getDocumentElement().normalize();

                        // Each datafile element names a group file through its school attribute.
                        NodeList nList = doc.getElementsByTagName("datafile");


                        for (int temp = 0; temp < nList.getLength(); temp++) {

                            Node nNode = nList.item(temp);


                            // getElementsByTagName returns only elements, so this cast holds.
                            Element eElement = (Element) nNode;
                            read_historygame(eElement.getAttribute("school"));


                        }
                    } catch (Exception e) {
                    } finally {
                        instream.close();
                    }


                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * Click handler for the sound button; it checks the player's real state rather than the stored
     * flag, then updates the icon, pauses or resumes, and records the new state.
     */
    public void ib_on_off_sound(View v) {
        ImageButton obj = (ImageButton) v;
        if (MyApplication.getInstance().getPlayer() != null) {
            if (MyApplication.getInstance().getPlayer().isPlaying()) {
                obj.setImageResource(R.drawable.mute);
                MyApplication.getInstance().pauseSound();
                MyApplication.getInstance().setIsPlayingSound(false);


            } else {
                obj.setImageResource(R.drawable.on);
                MyApplication.getInstance().resumeSound();
                MyApplication.getInstance().setIsPlayingSound(true);

            }

        }


    }
    //activity life cycle method
    @Override
    protected void onResume() {
        super.onResume();

        Log.d("here", "onResume()");
        // Coming back to this screen makes leaving it to the background pause the music again.
        stop_playing_in_background = true;
        setAudioIconState();
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.d("here", "onPause()");
    }

    @Override
    protected void onStop() {
        Log.d("here", "onStop()");

        super.onStop();
        // The music is paused only when it is playing and the screen is not being left through
        // play.
        if (MyApplication.getInstance().getPlayer() != null && MyApplication.getInstance().getPlayer().isPlaying() && stop_playing_in_background) {
            MyApplication.getInstance().pauseSound();
        }
    }

    @Override
    protected void onRestart() {
        Log.d("here", "onRestart()");
        super.onRestart();
        // Resumes only when the stored flag says the user left the music on, so a mute set with
        // the button survives a restart.
        if (MyApplication.getInstance().getPlayer() != null && MyApplication.getInstance().isPlayingSound()) {
            MyApplication.getInstance().resumeSound();
        }
    }

    @Override
    protected void onDestroy() {
        Log.d("here", "onDestroy()");

        super.onDestroy();
    }


    /**
     * Parses the group file of the given name from the history folder and adds it to groupsArray;
     * a missing file adds nothing. Every failure is caught here, so one bad group never stops the
     * others being read.
     */
    public void read_historygame(String file){

        try {
            // nothing to load if the group file has not been downloaded
            File fPath = new File(getExternalFilesDir(null).toString(), "history");

            // resolveInside throws when the name leads outside the history folder, for example
            // "../x", which the outer catch absorbs.
            File group_file = resolveInside(fPath, file);
            if(!group_file.exists()) {
                return;
            }
            BufferedInputStream instream = new BufferedInputStream(new FileInputStream(group_file.getAbsolutePath()));


            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

            Document doc = dBuilder.parse(instream);
            instream.close();
            //optional, but recommended

            doc.getDocumentElement().normalize();


            // Each questionset element becomes one Questionset holding its attributes, its title
            // and its levels.
            NodeList nList = doc.getElementsByTagName("questionset");


            ArrayList<Questionset> setArray=new ArrayList<>();

            for (int temp = 0; temp < nList.getLength(); temp++) {

                Node nNode = nList.item(temp);

                if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                    Element eElement = (Element) nNode;
                    try {
                        Log.d("xml_line","session="+eElement.getAttribute("session")+getValue("title", eElement)+"\n");
                    }catch (Exception e){e.getStackTrace();}

                    Questionset set=new Questionset();
                    // Each field sits in its own try so a failure leaves just that field unset;
                    // getAttribute gives an empty string for an absent attribute, while getValue
                    // throws when the tag is missing or empty.
                    try{
                        set.setSession(eElement.getAttribute("session"));
                    }catch (Exception e){e.getStackTrace();}
                    try{
                        set.setIcon(eElement.getAttribute("icon"));
                    }catch (Exception e){e.getStackTrace();}
                    try{
                        set.setGraphic(eElement.getAttribute("graphic"));
                    }catch (Exception e){e.getStackTrace();}
                    try{
                        set.setSound(eElement.getAttribute("sound"));
                    }catch (Exception e){e.getStackTrace();}
                    try{
                        set.setTotalquestion(eElement.getAttribute("totalquestion"));
                    }catch (Exception e){e.getStackTrace();}
                    try{
                        set.setTotallevel(eElement.getAttribute("totallevel"));
                    }catch (Exception e){e.getStackTrace();}
                    try{
                        String title = getValue("title", eElement);
                        set.setTitle(title);
                    }catch (Exception e){e.getStackTrace();}


                    // Only direct children are walked, and whitespace text nodes are dropped by
                    // the name check; the match ignores case, so "Level" also counts.
                    NodeList node_level = eElement.getChildNodes();
                    ArrayList<Level> levelArray=new ArrayList<>();
                    for(int i=0; i<node_level.getLength();i++) {
                        Node node_info = node_level.item(i);

                        if (node_info.getNodeName().equalsIgnoreCase("level")) {

                            Element level_element = (Element) node_info;

                            Level level=new Level();
                            try{
                                level.setNumber(level_element.getAttribute("number"));
                                Log.d("xml_line", ""+level_element.getAttribute("number"));
                            }catch (Exception e){e.getStackTrace();}

                            NodeList level_node=level_element.getChildNodes();
                            ArrayList<Question> questionArrayList=new ArrayList<>();


                            for(int j=0;j<level_node.getLength();j++) {
                                Node question_info=level_node.item(j);

                                // Questions are taken from a level's direct children in document
                                // order, and each one is added even when some of its fields failed
                                // to parse.
                                if(question_info.getNodeName().equalsIgnoreCase("question")){

                                    Question question=new Question();

                                    Element question_element=(Element) question_info;
                                    try{
                                        Log.d("xml_line", ""+getValue("number", question_element));
                                    }catch (Exception e){e.getStackTrace();}
                                    try{
                                        // getValue searches all descendants of the question, so
                                        // the first "number" tag anywhere inside it is used.
                                        question.setNumber(getValue("number", question_element));
                                    }catch (Exception e){e.getStackTrace();}

                                    try{
                                        question.setGraphic(getValue("graphic", question_element));
                                    }catch (Exception e){e.getStackTrace();}
                                    try{
                                        question.setText(getValue("text", question_element));
                                    }catch (Exception e){e.getStackTrace();}
                                    try{
                                        question.setChoice_a(getValue("choice_a", question_element));
                                    }catch (Exception e){e.getStackTrace();}
                                    try{
                                        question.setChoice_b(getValue("choice_b", question_element));
                                    }catch (Exception e){e.getStackTrace();}
                                    try{
                                        question.setChoice_c(getValue("choice_c", question_element));
                                    }catch (Exception e){e.getStackTrace();}
                                    try{
                                        question.setChoice_d(getValue("choice_d", question_element));
                                    }catch (Exception e){e.getStackTrace();}
                                    try{
                                        question.setCorrect_answer(getValue("correct_answer", question_element));
                                    }catch (Exception e){e.getStackTrace();}
                                    try{
                                        question.setChoice_a_graphic(getValue("choice_a_graphic", question_element));
                                    }catch (Exception e){e.getStackTrace();}
                                    try{
                                        question.setChoice_b_graphic(getValue("choice_b_graphic", question_element));
                                    }catch (Exception e){e.getStackTrace();}
                                    try{
                                        question.setChoice_c_graphic(getValue("choice_c_graphic", question_element));
                                    }catch (Exception e){e.getStackTrace();}
                                    try{
                                        question.setChoice_d_graphic(getValue("choice_d_graphic", question_element));
                                    }catch (Exception e){e.getStackTrace();}




                                    questionArrayList.add(question);

                                }
                            }
                            level.setQuestionArrayList(questionArrayList);

                            levelArray.add(level);

                        }


                    }
                    set.setLevelArrayList(levelArray);
                    setArray.add(set);

                }
            }

            // The group is named after its file name, which is also the key of its release in
            // SharedPreferences.
            Groups groups =new Groups();
            groups.setGroup_name(file);
            groups.setQuestionsetArray(setArray);
            // "elementary" always goes first. Any other group goes to index 1, or to 0 when the
            // list is empty: loading "high" then "middle" after "elementary" gives elementary,
            // middle, high. The order matters because play stores the tapped position as the
            // current group.
            if(file.equalsIgnoreCase("elementary")){
                groupsArray.add(0,groups);
            }else {
                groupsArray.add(Math.min(1, groupsArray.size()),groups);
            }

            // The list is published after every group, so MyApplication sees it grow as downloads
            // finish.
            MyApplication.getInstance().setGroupsArrayList(groupsArray);
            Log.d("result","="+groupsArray.get(0).getQuestionsetArray().size());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns the text of the first child of the first descendant named tag. A missing tag or an
     * empty element makes item(0) null and throws NullPointerException, which the callers catch
     * per field.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();

        return nodes.item(0).getNodeValue();
    }

    /**
     * Builds base/name and rejects it unless its canonical path lies under base. The separator is
     * appended so a sibling such as "history2" does not pass the prefix test: base /d/history with
     * name "../history2/a" resolves to /d/history2/a, which lacks the prefix "/d/history/", so an
     * IOException is thrown.
     */
    private static File resolveInside(File base, String name) throws IOException {
        File target = new File(base, name);
        String basePath = base.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }



    /**
     * Reads an asset as UTF-8 and joins its lines without separators; on any error it returns
     * whatever was read so far, which may be an empty string.
     */
    public String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets()
                    .open(fileName, AssetManager.ACCESS_STREAMING);
            isr = new InputStreamReader(fIn,"UTF-8");
            input = new BufferedReader(isr);
            String line = "";
            // readLine strips the line ends, so "a\nb" comes back as "ab".
            while (( line = input.readLine()) != null) {
                returnString.append(line);
                Log.d("line",""+line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }


    // click on group event
    public void play(View v){
        // Keeps onStop from pausing the music while the question set screen opens.
        stop_playing_in_background=false;
        // The view's tag must hold an integer index into the group list; anything else throws
        // NumberFormatException.
        int tag=Integer.parseInt(v.getTag().toString());

        MyApplication.getInstance().setCurrentGroup(tag);
        Intent intent=new Intent(this,Activity_Question_Set_Page.class);
        startActivity(intent);
    }







    /**
     * Reads the saved index and, for each group, loads the local file when the stored release
     * matches or downloads it when it differs. Without read permission it asks for it and returns
     * without loading.
     */
    public void read_(){
        if (ActivityCompat.checkSelfPermission(Activity_Landing_Page.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Activity_Landing_Page.this, new String[]{
                            android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_STORAGE);

            return;
        }

        try {
            // compare each group's release in the update xml with the stored one
            File fPath = new File(getExternalFilesDir(null).toString(), "history");




            File file = new File(fPath, fname);

            // When the index was never saved, nothing is loaded and no message is shown.
            if(file.exists()) {

                BufferedInputStream instream = new BufferedInputStream(new FileInputStream(file.getAbsolutePath()));

                try {
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

                    Document doc = dBuilder.parse(instream);
                    //optional, but recommended

                    Element rootElement = doc.getDocumentElement();
                    rootElement.normalize();
                    Log.d("release", rootElement.getAttribute("release"));

                    // item(0) is null when the index has no datafile, and the exception is
                    // swallowed, so no group is loaded.
                    Log.d("release", "=" + doc.getElementsByTagName("datafile").item(0).getTextContent());

                    SharedPreferences prefs = getSharedPreferences("history_game", MODE_PRIVATE);
                    NodeList nList = doc.getElementsByTagName("datafile");


                    // Each datafile carries the download URL as its text, the file name in school
                    // and the release in release.
                    for (int temp = 0; temp < nList.getLength(); temp++) {
                        Node nNode = nList.item(temp);
                        String url = nNode.getTextContent();
                        Element eElement = (Element) nNode;
                        String file_name = eElement.getAttribute("school");

                        String release = prefs.getString(file_name ,"");
                        // A group never seen has the stored value "", so a non-empty release
                        // starts a download. The match ignores case, and a match shows the
                        // up-to-date toast once per group.
                        if (release.equalsIgnoreCase(eElement.getAttribute("release"))) {
                            read_historygame(file_name);
                            Toast.makeText(getApplicationContext(), "Game release is up to date !", Toast.LENGTH_LONG).show();
                        } else {
                            // The new release is stored before the download starts; onPostExecute
                            // removes it again when the download fails, so the next check retries.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(file_name, ""+eElement.getAttribute("release"));
                            editor.commit();

                            // One task per outdated group; each shows its own dialog, and each
                            // calls read_historygame when it finishes.
                            new DownloadFileFromURL(file_name).execute(url);
                        }


                    }
                } catch (Exception e) {
                } finally {
                    instream.close();
                }


            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Loading starts only when exactly two results come back and both are granted; any
            // other outcome loads nothing.
            case REQUEST_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    loadGameData();


                }
                return;
            }
        }
    }



    /**
     * Downloads the URL given to execute into history/file_name on a background thread, showing a
     * blocking dialog; what runs afterwards depends on whether file_name is the index name.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {


        /**
         * Created in onPreExecute; onCancelled and onPostExecute dismiss it.
         */
        ProgressDialog progressDialog = null;
        /**
         * File name inside the history folder; for a group it is also the SharedPreferences key of
         * its release.
         */
        String file_name="";
        public DownloadFileFromURL(String file_name){
            this.file_name=file_name;
        }

        /**
         * Closes the dialog when the task is cancelled, since onPostExecute is then not called.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            progressDialog.dismiss();
        }

        /**

         * Before starting background thread

         * Show Progress Bar Dialog

         * */

        @Override

        protected void onPreExecute() {

            // setCancelable(false) keeps the user from dismissing the dialog before the download
            // ends.
            super.onPreExecute();
            progressDialog= new ProgressDialog(Activity_Landing_Page.this);
            progressDialog.setMessage("Loading....");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }



        /**

         * Downloading file in background thread

         * */

        @Override

        protected String doInBackground(String... f_url) {

            // Returns the saved file's path on success or null on any failure, after closing
            // whatever streams were open.
            int count;
            InputStream input = null;
            OutputStream output = null;

            try {

                URL url = new URL(f_url[0]);

                // Connects once to read the length, then url.openStream() opens a second
                // connection for the body.
                URLConnection conection = url.openConnection();

                conection.connect();

                // getting file length

                int lenghtOfFile = conection.getContentLength();



                // input stream to read file - with 8k buffer

                input = new BufferedInputStream(url.openStream(), 8192);


                // Output stream to write file

                File fPath = new File(getExternalFilesDir(null).toString(), "history");
                // Creates the history folder on first use; the file name is then checked so it
                // stays inside that folder.
                fPath.mkdirs();
                File file = resolveInside(fPath, file_name);
                // An existing file is deleted and recreated, so the new content replaces the old
                // one instead of mixing with it.
                if(file.exists()){
                    file.delete();
                    file.createNewFile();

                }

                output = new FileOutputStream(file);



                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {

                    // Progress is total*100/length: 512 of 2048 bytes gives "25". An unknown
                    // length of -1 gives negative values, and a length of 0 divides by zero, which
                    // ends the download as failed.
                    total += count;

                    // publishing the progress....

                    // After this onProgressUpdate will be called

                    publishProgress(""+(int)((total*100)/lenghtOfFile));



                    // writing data to file

                    output.write(data, 0, count);

                }



                // flushing output

                output.flush();



                // closing streams

                output.close();

                input.close();

                // This path tells onPostExecute that the download succeeded.
                return file.getPath();

            } catch (Exception e) {

                // An exception leaves a partly written file in place; only the streams are closed
                // here.
                e.printStackTrace();
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e2) {
                }
            }

            // null tells onPostExecute that the download failed
            return null;

        }



        /**
         * The published progress is ignored, so the dialog keeps showing only its fixed message.
         */
        @Override

        protected void onProgressUpdate(String... progress) {

        }



        /**

         * After completing background task

         * **/
        @Override

        protected void onPostExecute(String file_url) {

            // Runs on the UI thread once doInBackground returns.
            progressDialog.dismiss();
            Log.e("S: ", "do");
            // For the index, read_ runs even when this download failed, so a copy saved earlier is
            // used when one exists.
            if(file_name.equalsIgnoreCase(fname)) {
                read_();
            }else {
                read_historygame(file_name);
                // The group file is parsed first either way, so after a failed download any
                // earlier copy still loads; only a success shows the update toast.
                if (file_url != null) {
                    Toast.makeText(getApplicationContext(), "Game\u2019s release is updated !", Toast.LENGTH_LONG).show();
                } else {
                    // forget the release stored before the download, so the next start fetches it again
                    getSharedPreferences("history_game", MODE_PRIVATE).edit().remove(file_name).commit();
                }

            }
        }



    }

}
