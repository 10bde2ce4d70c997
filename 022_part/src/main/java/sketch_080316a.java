/*
 * Plays and draws a looping four-lane step sequencer. Each frame, draw advances a cursor across a
 * 512-unit measure, and each lane checks which of its eight notes the cursor passed over. Each
 * lane plays the matching notes on its own Ess channel and redraws them as faces on its own
 * transparent layer. Notes are randomly switched on and given a waveform at construction, and
 * their samples are copied into the channel grid chan[lane][note]. Channels must therefore exist
 * before any lane is built.
 */
import krister.Ess.AudioChannel;
import krister.Ess.Ess;

import processing.core.PApplet;
import processing.core.PGraphics;

public class sketch_080316a extends PApplet {

    /*
     * 
     * Installer la librairie ESS
     * Sketch => Importer une librairie => Ajouter une librairie => Ess
     * 
     */


    int nbSeq = 4;
    /**
     * Width of one measure in pixels; each lane's notes are spaced evenly across it, 512/8 = 64
     * apart.
     */
    float longMes = 512;
    float margeGauche; 

    /**
     * Samples per second for every channel and for the note waveforms.
     */
    int freqEchant = 10000;
    /**
     * 2000 samples, so each note lasts a fifth of a second.
     */
    int taiSamp = freqEchant/5;

    /**
     * Pixels the cursor advances per frame, which is also the width of the slice checked for
     * triggers.
     */
    float cursVit = 10;

    Seqs seq[] = new Seqs[nbSeq];
    PGraphics pg[] = new PGraphics[nbSeq+1];
    AudioChannel chan[][] = new AudioChannel[4][8];
    float cursPos = 0;

    //==============================================================
    public void setup() {

        size(600,200);
        frameRate(30);

        // With a height of 200 this is 200/4/2 = 25, half a lane's height, so a lane's vertical
        // centre equals margeGauche. The face features use it as a y coordinate for that reason.
        margeGauche = height/nbSeq/2;

        // Ess is started before any AudioChannel is created.
        Ess.start(this);

        for(int a=0;a<4;a++){
            for(int b=0;b<8;b++){
                chan[a][b] = new AudioChannel();
                chan[a][b].sampleRate(freqEchant);
            }
        }

        // This must run after the channel loop, because each Seqs constructor fills
        // chan[lane][note] through assigneSons.
        for(int a=0;a<nbSeq;a++){ // on génere toutes les séquences
            seq[a] = new Seqs(a);
        }

        // un calque par séquence
        for(int a=0;a<nbSeq;a++){
            pg[a] = createGraphics(ceil(longMes),height/nbSeq,JAVA2D);
            pg[a].beginDraw();
            pg[a].smooth();
            pg[a].endDraw();
        }

        // calque du curseur, superposé aux séquences
        pg[nbSeq] = createGraphics(ceil(longMes),height,JAVA2D);
        pg[nbSeq].beginDraw();
        pg[nbSeq].smooth();
        pg[nbSeq].endDraw();
    }
    //==============================================================
    public void draw() {

        // From 510 the cursor goes to 520 % 512 = 8, so it does not restart exactly at zero.
        cursPos = (cursPos+cursVit)%longMes;

        background(0);

        // The cursor is drawn first, so the lane layers, whose backgrounds are transparent, are
        // drawn over it.
        dessineCurs();

        for(int a=0;a<nbSeq;a++){
            seq[a].verifNotes();

            stroke(100);
            seq[a].GMAJ();
            // Lane a is placed at y = 50·a, stacking the four 50-pixel layers.
            image(pg[a],0,height*a/nbSeq);
        }
    }

    //==============================================================
    public void dessineCurs(){
        pg[nbSeq].beginDraw();
        // Clearing to alpha 0 erases the previous cursor while keeping the layer see-through.
        pg[nbSeq].background(0,0);
        pg[nbSeq].stroke(255);
        pg[nbSeq].rect(cursPos+margeGauche,0,cursVit,height);
        pg[nbSeq].endDraw();
        image(pg[nbSeq],0,0);
    }
    
    public void stop(){
        Ess.stop();
        super.stop();
    }

    //=====================================================================================================
    
    class Seqs{
        int nb;
        int nbNotes;

        Notes note[];

        //=====================
        // redessine toutes les notes sur le calque de la séquence
        public void GMAJ(){

            pg[nb].beginDraw();
            // Clears the old faces so a note that stopped playing returns to white.
            pg[nb].background(0,0);

            for(int a=0;a<nbNotes;a++){
                dessineNote(a);
            }

            pg[nb].endDraw();
        }

        //=====================
        public void dessineNote(int a){

            if(note[a].joue){
                pg[nb].fill(255,0,0);
                pg[nb].ellipse(note[a].pos+margeGauche,pg[nb].height/2,pg[nb].height/2,pg[nb].height/2);
                pg[nb].fill(0);
                pg[nb].ellipse(note[a].pos+margeGauche-margeGauche/10,margeGauche-margeGauche/10,margeGauche/20,margeGauche/20);
                pg[nb].ellipse(note[a].pos+margeGauche+margeGauche/10,margeGauche-margeGauche/10,margeGauche/20,margeGauche/20);
                pg[nb].ellipse(note[a].pos+margeGauche,margeGauche+margeGauche/8,margeGauche/5,margeGauche/5);
            }
            else{
                pg[nb].fill(255);
                pg[nb].ellipse(note[a].pos+margeGauche,pg[nb].height/2,pg[nb].height/2,pg[nb].height/2);
                pg[nb].fill(0);
                pg[nb].ellipse(note[a].pos+margeGauche-margeGauche/10,margeGauche-margeGauche/10,margeGauche/20,margeGauche/20);
                pg[nb].ellipse(note[a].pos+margeGauche+margeGauche/10,margeGauche-margeGauche/10,margeGauche/20,margeGauche/20);
                pg[nb].ellipse(note[a].pos+margeGauche,margeGauche+margeGauche/8,margeGauche/5,margeGauche/20);
            }

            // An inactive note is covered with a black disc, hiding the face drawn just above.
            if(!note[a].actif){
                pg[nb].fill(0);
                pg[nb].ellipse(note[a].pos+margeGauche,pg[nb].height/2,pg[nb].height/2,pg[nb].height/2);
            }
        }

        //======================
        public void verifNotes(){
            for(int a=0;a<nbNotes;a++){
                if(note[a].actif){
                    // joue is reset only for active notes and also drives the red colour in
                    // dessineNote, so a note stays red until the next frame.
                    note[a].joue = false;

                    // A note plays when its position falls inside the slice the cursor swept this
                    // frame, [cursPos, cursPos+cursVit); the open end keeps a note from triggering
                    // again on the next frame, so each note triggers once per pass.
                    if(note[a].pos>=cursPos && note[a].pos<cursPos+cursVit){
                        note[a].joue = true;
                    }

                    // le curseur déborde de la mesure et repasse au début
                    if(cursPos+cursVit>=longMes){
                        // Handles the part of the slice that spills past the end. When cursPos is
                        // 510, the slice reaches 520, and a note at 0 is below 520−512 = 8, so it
                        // plays.
                        if(note[a].pos<(cursPos+cursVit-longMes)){
                            note[a].joue = true;
                        }
                    }
                    if(note[a].joue){
                        // The channel index matches the note index, since each note has its own
                        // channel.
                        chan[nb][a].play(1);
                    }
                }
            }
        }
        
        //=======================
        public void assigneSons(){
            for(int a=0;a<nbNotes;a++){     

                // The channel is sized to the note's sample count before the samples are copied
                // in.
                chan[nb][a].initChannel(note[a].son.length);

                for(int b=0;b<note[a].son.length;b++){
                    chan[nb][a].samples[b] = note[a].son[b];
                }
            }
        }

        //========================
        Seqs(int nbs){
            nbNotes = 8;
            note = new Notes[nbNotes];

            nb = nbs;
            for(int a=0;a<nbNotes;a++){
                // Note a sits at 64·a, from 0 up to 448.
                note[a] = new Notes(a,(longMes/nbNotes)*a);
            }
            assigneSons();
        }
    }

    //=====================================================================================================
    
    class Notes{
        float pos;
        float son[];
        boolean joue;
        boolean actif;
        int nb;

        //========================
        Notes(int nbn, float poss){
            son = new float[taiSamp];

            nb = nbn;
            pos = poss;
            actif = false;

            // Each note has about a 40% chance of being active.
            if(random(100)<40){
                actif = true;
            }

            // A multiple of 100 Hz up to 1300. For 400 Hz one period spans 10000/400 = 25 samples.
            float freq = 100*ceil(random(13));
            int type = floor(random(4));

            for(int a=0;a<taiSamp;a++){
                if(type==0){
                    // The four types give a sine, a square wave, a sine phase-modulated by its own
                    // second harmonic, and a sine with random phase jitter. Each is at half
                    // amplitude.
                    son[a] = sin(TWO_PI*a/(freqEchant/freq))/2;
                }
                if(type==1){
                    if(sin(TWO_PI*a/(freqEchant/freq))>0){
                        son[a] = 0.5f;
                    }
                    else{
                        son[a] = -0.5f;
                    }
                }
                if(type==2){
                    son[a] = sin(TWO_PI*a/(freqEchant/freq)+sin(TWO_PI*2*a/(freqEchant/freq)))/2;
                }
                if(type==3){
                    // The jitter is redrawn for every sample.
                    son[a] = sin(TWO_PI*a/(freqEchant/freq)+random(0.1f))/2;
                }
            }
        }
    }

    public static void main(String _args[]) {
        PApplet.main(new String[] { sketch_080316a.class.getName() });
    }
}
