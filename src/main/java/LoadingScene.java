/**
 * Loads the save record and falls back to SaveData.saveOrLoad(true) if that throws. It then
 * allocates 88 sprite-sheet slots and loads the sounds, and returns a SplashScreen even after
 * errors.
 */
public final class LoadingScene extends Screen {
    
    public final Screen nextStage() {
        try {
	    try {
		SaveStore.loadRecord(2000);
	    } catch (Exception e) {
		e.printStackTrace();
		SaveData.saveOrLoad(true);
	    }
   
            AnimationLoader.images = new SpriteSheet[88];
     
            SoundManager.loadAll();
            
        } catch (Exception e) {
            System.out.println(" >>GameStage process() Exception e == >" + e);
        } 

        return new SplashScreen();
    }

    public final void render() {}
}
