/*
 * Modal dialog that lets the user pick one of four tile download modes, shows a tile count in each
 * option's label, and runs the chosen download on a background thread. The constructor tallies the
 * given entries by availability, builds the labelled radio buttons and wires Start, Stop and
 * Close. startDownload marks an operation as in progress and starts a daemon thread running
 * downloadTiles, which fetches tiles through the provider, moves successful tiles to up-to-date,
 * and posts label and enabled-state updates to the Swing event thread. The counts, the two flags
 * and the cache map are shared by both threads and guarded by mMutex.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import net.brirodor.gui.widget.ModalDialog;
import net.brirodor.modules.geomap.MapPanel;
import net.brirodor.modules.geomap.MapTileAvailability;
import net.brirodor.modules.geomap.MapTileId;
import net.brirodor.modules.geomap.MapTileProvider;
import net.brirodor.util.lang.Message;

/**
 * <p><b><u>Class Summary</u></b><p>
 * Dialog for downloading geo map tiles in different ways.
 */

public final class GeoMapTileDownloaderDialog
  extends ModalDialog
{
  /**
   * The serial version UID.
   */
  
  private static final long serialVersionUID=-6458805470765783055L;
  
  /**
   * Possible tile download modes.
   */
  
  private static final int         MODE_NONE=0        ,
                                   MODE_ALL_VISIBLE=1 ,
                                   MODE_UNAVAILABLE=2 ,
                                   MODE_OUTDATED=3    ,
                                   MODE_LOCAL=4       ;
  
  /**
   * Resource message instances for the components.
   */
  
  private final Message            mDownloadAllVisibleTilesMsg           ,
                                   mDownloadUnavailableTilesMsg          ,
                                   mRefreshOutdatedTilesMsg              ,
                                   mRefreshAllLocallyAvailableTilesMsg   ;
  
  /**
   * Components.
   */
  
  private final JRadioButton       mUnselectBtn                          ,
                                   mDownloadAllVisibleTilesBtn           ,
                                   mDownloadUnavailableTilesBtn          , 
                                   mRefreshOutdatedTilesBtn              , 
                                   mRefreshAllLocallyAvailableTilesBtn   ;
  private final JButton            mStartButton                          ,
                                   mStopButton                           , 
                                   mCloseButton                          ;
  
  /**
   * The tile provider.
   */
  
  private final MapTileProvider    mTileProvider                         ;
  
  /**
   * The tiles cache info.
   */
  
  private final LinkedHashMap<MapTileId,MapTileAvailability>   mTileCacheInfo ;
  
  /**
   * The map to refresh after loading is complete.
   */
  
  final MapPanel                   mMap                                  ;
  
  /**
   * The number of map tiles not yet in the local cache.
   */
  
  private int                      mnUnavailableCount                    ;
  
  /**
   * The number of outdated map tiles.
   */
  
  private int                      mnOutdatedCount                       ;
  
  /**
   * The number of map tiles that are up to date.
   */
  
  private int                      mnUpToDateCount                       ;
  
  /**
   * The critical mutex.
   */
  
  private final Object             mMutex                                ;
  
  /**
   * Flag indicating whether an operation is currently in progress.
   */
  
  private boolean                  mbOpInProgress                        ;
  
  /**
   * Flag indicating whether it has to be stopped.
   */
  
  private boolean                  mbStopRequested                       ;
  
  {
    // Single lock shared by the event thread and the download thread for the counts, the flags and
    // mTileCacheInfo.
    mMutex=new Object();
  }
  
  /**
   * Creates a new tile downloader dialog.
   *
   * @param owner the owner of the dialog
   * @param tileProvider the tile provider instance to use
   * @param tileCacheInfo the information about tiles in the local cache (keys are used as tile list)
   * @param map the map instance to refresh after loading is complete
   */
  
  public GeoMapTileDownloaderDialog
  (
    final Frame owner    ,
    final MapTileProvider tileProvider,
    final LinkedHashMap<MapTileId,MapTileAvailability> tileCacheInfo,
    final MapPanel map
  )
  {
    super(owner,true);
    
    setTitle(getResourceString("title",null));
    
    mTileProvider=tileProvider;
    // The caller's map is stored as is, not copied, so downloadTiles later writes UP_TO_DATE into
    // that same map.
    mTileCacheInfo=tileCacheInfo;
    mMap=map;
    
    // Tallies the starting counts, e.g. 3 UNAVAILABLE, 2 OUTDATED and 5 UP_TO_DATE entries give 3,
    // 2 and 5; any other enum value makes construction fail, and a null value throws
    // NullPointerException from the switch.
    for (Entry<MapTileId,MapTileAvailability> entry : mTileCacheInfo.entrySet())
      
      switch (entry.getValue())
      {
        case UNAVAILABLE: mnUnavailableCount++; break;
        case OUTDATED   : mnOutdatedCount++   ; break;
        case UP_TO_DATE : mnUpToDateCount++   ; break;
        
        default: throw new IllegalStateException("unsupported case: "+entry.getValue());
      }
    
    final Class ownerClass=GeoMapTileDownloaderDialog.class;
    
    mDownloadAllVisibleTilesMsg         =new Message(ownerClass,"download_all");
    mDownloadUnavailableTilesMsg        =new Message(ownerClass,"download_missing");
    mRefreshOutdatedTilesMsg            =new Message(ownerClass,"refresh_outdated");
    mRefreshAllLocallyAvailableTilesMsg =new Message(ownerClass,"refresh_local");
    
    // Hidden member of the button group; selecting it deselects every visible option, which makes
    // selectedMode return MODE_NONE.
    mUnselectBtn                       =createRadioButton("title",null); mUnselectBtn.setVisible(false);
    mDownloadAllVisibleTilesBtn        =createRadioButton("download_all",null);
    mDownloadUnavailableTilesBtn       =createRadioButton("download_missing",null);
    mRefreshOutdatedTilesBtn           =createRadioButton("refresh_outdated",null);
    mRefreshAllLocallyAvailableTilesBtn=createRadioButton("refresh_local",null);
    
    // Must run after the counts above are tallied, because the labels embed them.
    updateButtonTexts();
    
    final JRadioButton[] radioButtons
      ={
         mUnselectBtn                       ,
         mDownloadAllVisibleTilesBtn        , 
         mDownloadUnavailableTilesBtn       , 
         mRefreshOutdatedTilesBtn           ,
         mRefreshAllLocallyAvailableTilesBtn
       };
    
    mStartButton=createButton("start",null);
    mStopButton =createButton("stop",null);
    mCloseButton=createButton("button.close",ModalDialog.class);
    
    mStartButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(final ActionEvent e)
      {
        startDownload();
      }
    });
    
    // Stop only raises a flag; the worker thread reacts to it after its current tile.
    mStopButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(final ActionEvent e)
      {
        requestStop();
      }
    });
    
    // Close is disabled while a download runs, so endDialog is reached only when no operation is
    // in progress.
    mCloseButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(final ActionEvent e)
      {
        endDialog();
      }
    });
    
    final ButtonGroup group=new ButtonGroup();
    final Box buttons=Box.createVerticalBox();
    
    // Every radio change re-evaluates enabled states, so Start becomes usable as soon as a mode is
    // chosen.
    for (JRadioButton button : radioButtons)
    {
      button.addActionListener(new ActionListener()
      {
        public void actionPerformed(final ActionEvent e)
        {
          updateEnabledStates();
        }
      });
      
      group.add(button);
      buttons.add(button);
      
      registerComponent(button);
    }
    
    registerComponent(mStartButton);
    registerComponent(mStopButton);
    registerComponent(mCloseButton);
    
    Box buttonLine=Box.createHorizontalBox();
    
    buttonLine.add(Box.createHorizontalStrut(10));
    buttonLine.add(Box.createHorizontalGlue());
    
    buttonLine.add(mStartButton);
    buttonLine.add(mStopButton);
    buttonLine.add(mCloseButton);
    
    buttonLine.add(Box.createHorizontalGlue());
    buttonLine.add(Box.createHorizontalStrut(10));
    
    Box bottomPart=Box.createVerticalBox();
    
    bottomPart.add(Box.createVerticalStrut(10));
    bottomPart.add(buttonLine);
    bottomPart.add(Box.createVerticalStrut(10));
    
    getContentPane().setLayout(new BorderLayout());
    
    getContentPane().add(Box.createVerticalStrut(10),BorderLayout.NORTH);
    getContentPane().add(Box.createHorizontalStrut(10),BorderLayout.EAST);
    getContentPane().add(buttons,BorderLayout.CENTER);
    getContentPane().add(Box.createHorizontalStrut(10),BorderLayout.WEST);
    getContentPane().add(bottomPart,BorderLayout.SOUTH);
    
    // Dispose on action, dispose on Escape and the window close box are all turned off, so the
    // dialog is dismissed through the Close button.
    setDisposeOnAction(false);
    setDisposeOnEscape(false);
    
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    
    pack();
    setupSizeAndPosition(owner);
    
    // Sets the initial states; Start stays disabled unless a mode is already selected.
    updateEnabledStates();
  }
  
  /**
   * Disables action on close if there is an operation in progress.
   * 
   * @param e the action event
   */
  
  public void actionPerformed(final ActionEvent e)
  {
    // While a download runs, the inherited action handling is skipped entirely.
    if (!mbOpInProgress) super.actionPerformed(e);
  }
  
  /**
   * Updates button labels using the tile info statistics.
   */
  
  final void updateButtonTexts()
  {
    // Counts are read under the lock because the download thread changes them. For example, 10
    // entries with 2 outdated and 5 up to date give labels of 10, 3, 2 and 7 (2+5 locally
    // available).
    synchronized (mMutex)
    {
      final int nTotalCount         =mTileCacheInfo.size();
      final int nLocallyAvailableCount=mnOutdatedCount+mnUpToDateCount;
      
      mDownloadAllVisibleTilesBtn        .setText(mDownloadAllVisibleTilesMsg        .format(new Object[] {nTotalCount}));
      mDownloadUnavailableTilesBtn       .setText(mDownloadUnavailableTilesMsg       .format(new Object[] {mnUnavailableCount}));
      mRefreshOutdatedTilesBtn           .setText(mRefreshOutdatedTilesMsg           .format(new Object[] {mnOutdatedCount}));
      mRefreshAllLocallyAvailableTilesBtn.setText(mRefreshAllLocallyAvailableTilesMsg.format(new Object[] {nLocallyAvailableCount}));
    }
  }
  
  /**
   * Returns the mode corresponding to the current setting.
   *
   * @return the selected mode
   */
  
  private int selectedMode()
  {
    // Returns the first selected visible option; with the hidden button selected none match and
    // MODE_NONE results.
    if (mDownloadAllVisibleTilesBtn.isSelected()) return MODE_ALL_VISIBLE; else
    if (mDownloadUnavailableTilesBtn.isSelected()) return MODE_UNAVAILABLE; else
    if (mRefreshOutdatedTilesBtn.isSelected()) return MODE_OUTDATED; else
    if (mRefreshAllLocallyAvailableTilesBtn.isSelected()) return MODE_LOCAL;
    
    return MODE_NONE;
  }
  
  /**
   * Updates the enabled states of all components.
   */
  
  final void updateEnabledStates()
  {
    // Called from the event thread both directly and after downloads, so it reads the counts under
    // the lock.
    synchronized (mMutex)
    {
      final boolean bVisibleAvailable     =mTileCacheInfo.size()>0                    ;
      final boolean bUnavailableAvailable=mnUnavailableCount>0                   ;
      final boolean bOutdatedAvailable  =mnOutdatedCount>0                      ;
      final boolean bLocalAvailable    =bOutdatedAvailable || (mnUpToDateCount>0);
      
      // throw out vanishing options
      
      if ((!bVisibleAvailable)      && (mDownloadAllVisibleTilesBtn        .isSelected())) mUnselectBtn.setSelected(true);
      // If a selected option's count has dropped to zero, e.g. all 3 unavailable tiles were
      // fetched, the hidden button takes over the selection and Start turns off.
      if ((!bUnavailableAvailable) && (mDownloadUnavailableTilesBtn       .isSelected())) mUnselectBtn.setSelected(true);
      if ((!bOutdatedAvailable)    && (mRefreshOutdatedTilesBtn           .isSelected())) mUnselectBtn.setSelected(true);
      if ((!bLocalAvailable)      && (mRefreshAllLocallyAvailableTilesBtn.isSelected())) mUnselectBtn.setSelected(true);
      
      // set enabled states accordingly
      
      mDownloadAllVisibleTilesBtn        .setEnabled(bVisibleAvailable    && (!mbOpInProgress));
      // Every option is also locked while an operation is running, so the mode cannot change
      // mid-download.
      mDownloadUnavailableTilesBtn       .setEnabled(bUnavailableAvailable   && (!mbOpInProgress));
      mRefreshOutdatedTilesBtn           .setEnabled(bOutdatedAvailable && (!mbOpInProgress));
      mRefreshAllLocallyAvailableTilesBtn.setEnabled(bLocalAvailable   && (!mbOpInProgress));
      
      final int nMode=selectedMode();
      
      // Start needs both a chosen mode and no running operation; Stop is the only action available
      // during a download.
      mStartButton.setEnabled((nMode!=MODE_NONE) && (!mbOpInProgress));
      mStopButton .setEnabled(mbOpInProgress);
      mCloseButton.setEnabled(!mbOpInProgress);
    }
  }
  
  /**
   * Starts the download in a new thread.
   */
  
  private void startDownload()
  {
    // The check and the set happen under one lock, so a second Start press cannot launch a second
    // worker.
    synchronized (mMutex)
    {
      if (mbOpInProgress) return;
      
      mbOpInProgress=true;
      mbStopRequested=false;
      
      // Disables the options and Start before the thread starts. The call is safe while holding
      // mMutex because Java monitors are reentrant.
      updateEnabledStates();
    }
    
    // The mode is captured once into a final local so the worker uses a fixed value even if the
    // selection changes later.
    final int nMode=selectedMode();
    final Thread thread=new Thread(new Runnable()
    {
      public void run() { downloadTiles(nMode); }
    },"BZ-MapTileDownloader");
    
    // Low priority, and daemon so the thread does not keep the JVM alive on exit.
    thread.setPriority(3);
    thread.setDaemon(true);
    
    thread.start();
  }
  
  /**
   * The central method that does the downloading.<br>
   * WARNING: this method should be executed in an external thread !
   * 
   * @param mode one of {@code MODE_ALL_VISIBLE}, {@code MODE_UNAVAILABLE}, {@code MODE_OUTDATED} or {@code MODE_LOCAL}
   */
  
  final void downloadTiles(final int mode)
  {
    final List<Entry<MapTileId,MapTileAvailability>> tiles=new ArrayList<Entry<MapTileId,MapTileAvailability>>(mTileCacheInfo.size());
    
    boolean bStopRequested;
    
    // Works on a snapshot of the entries taken under the lock, so later writes to mTileCacheInfo
    // do not affect the list being walked.
    synchronized (mMutex) { tiles.addAll(mTileCacheInfo.entrySet()); bStopRequested=false; }
    
    // Ends when every snapshot entry is handled or once a stop request was seen after the previous
    // tile.
    while (!(tiles.isEmpty() || bStopRequested))
    {
      final Entry<MapTileId,MapTileAvailability> entry=tiles.remove(0);
      final MapTileId   id  =entry.getKey()  ;
      final MapTileAvailability oldAvailability=entry.getValue();
      
      boolean bProcess=false,bForceRefresh=false;
      
      // ALL_VISIBLE fetches every tile with a forced refresh; UNAVAILABLE and OUTDATED fetch only
      // tiles in that state without forcing; LOCAL fetches every tile except unavailable ones and
      // forces a refresh.
      switch (mode)
      {
        case MODE_ALL_VISIBLE: bProcess=true; bForceRefresh=true; break;
        case MODE_UNAVAILABLE: bProcess=oldAvailability==MapTileAvailability.UNAVAILABLE; break;
        case MODE_OUTDATED   : bProcess=oldAvailability==MapTileAvailability.OUTDATED   ; break;
        case MODE_LOCAL      : bProcess=oldAvailability!=MapTileAvailability.UNAVAILABLE; bForceRefresh=true ; break;
        
        default: throw new IllegalStateException("unsupported case: "+mode);
      }
      
      final boolean bSuccess;
      
      if (bProcess)
      {
        // A non-null tile from the provider counts as success; skipped tiles count as failures and
        // leave the counts untouched.
        bSuccess=mTileProvider.getMapTile(id,true,bForceRefresh,false)!=null;
      }
      else bSuccess=false;
      
      synchronized (mMutex)
      {
        // The stop flag is sampled once per entry, so a stop takes effect only after the current
        // fetch returns.
        bStopRequested=mbStopRequested;
        
        if (bSuccess)
        {
          switch (oldAvailability)
          {
            // Moves one tile between counts, e.g. unavailable 3 and up-to-date 5 become 2 and 6. A
            // refreshed up-to-date tile changes no count.
            case UNAVAILABLE: mnUnavailableCount--; mnUpToDateCount++; break;
            case OUTDATED   : mnOutdatedCount--   ; mnUpToDateCount++; break;
            case UP_TO_DATE : break;
            
            default: throw new IllegalStateException("unsupported case: "+oldAvailability);
          }
          
          // Writes into the caller's map as well, so the map reflects the new state after the
          // dialog closes.
          mTileCacheInfo.put(id,MapTileAvailability.UP_TO_DATE);
          
          // Swing components must be updated on the event thread, so the label refresh is posted
          // there instead of called directly.
          SwingUtilities.invokeLater(new Runnable() { public void run() { updateButtonTexts(); }});
        }
      }
    }
    
    // The flag is cleared before the update is posted, so the queued updateEnabledStates sees the
    // operation as finished and re-enables the controls.
    synchronized (mMutex) { mbOpInProgress=false; }
    
    SwingUtilities.invokeLater(new Runnable()
    {
      // Options whose counts reached zero are deselected here. The map panel is optional and is
      // repainted only when one was given.
      public void run() { updateEnabledStates(); if (mMap!=null) mMap.repaint(); }
    });
  }
  
  /**
   * Requests to stop the downloading.
   */
  
  private void requestStop()
  {
    // Only raises the flag; downloadTiles reads it under the same lock after each tile.
    synchronized (mMutex) { mbStopRequested=true; }
  }
}
