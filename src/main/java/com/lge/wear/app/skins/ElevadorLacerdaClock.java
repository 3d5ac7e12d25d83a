/*
 * Draws a skin that puts the time as text over a fixed background image and, in interactive mode,
 * a battery bar traced along a curve. onCreate loads the font and fixed colours, and
 * onApplyWindowInsets loads the background and rebuilds the paints at the interactive sizes. Each
 * onDraw either swaps in the ambient background with larger text, or calls onApplyWindowInsets
 * again to restore the interactive look and then draws the energy bar. The text is laid out with a
 * local x, so mXOffset keeps its value between frames.
 */
package com.lge.wear.app.skins;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.Time;

import com.lge.wear.app.R;
import com.lge.wear.app.util.DeCasteljauAlgorithm;

import java.util.List;

public final class ElevadorLacerdaClock extends DigitalClock {
      
    private static final String EUPHEMIA_ASSETS_PATH = "font/euphemia.ttf";
    
    private Typeface mEuphemia;
    
    private static final int DEFAULT_MINUTE_COLON_FONT_SIZE = 30; // fixed size for minute and colon
    private static final int DEFAULT_HOUR_FONT_SIZE = 43; // fixed size for hour
    private static final int DEFAULT_HOUR_FONT_SIZE_AMBIENT_MODE = 94;
    private static final int DEFAULT_MINUTE_FONT_SIZE_AMBIENT_MODE = 58;
 
    private Paint mEnergyBarPaint;
    
    public ElevadorLacerdaClock(){   
        
    }
     
    @Override public void onCreate(Context context) {
        super.onCreate(context);
        mContext = context;
        
        mEuphemia = Typeface.createFromAsset(context.getAssets(), EUPHEMIA_ASSETS_PATH);

        mYOffset = 60;
        // This skin never creates a seconds paint, so the inherited seconds drawing does nothing
        // here.
        usesSecondsMeasure = false;
        mShouldDrawColons = true;
        mHourARGBColor = Color.WHITE;
        mMinuteARGBColor = Color.WHITE;
    }
    
    @Override
    public void onApplyWindowInsets(Context context, boolean clockIsRound) {
        
        sClockIsRound = clockIsRound;
        
        // Records the screen shape in the shared flag first, because getBitmapBackground reads it
        // to pick the round or square image.
        mBackgroundBitmap = getBitmapBackground();
        mXOffset = (clockIsRound) ? mBackgroundBitmap.getHeight() / 1.5f : 100;
        // Interactive x start is half the background height, for example 160 for a 320-pixel
        // bitmap.
        mXOffset = ( mBackgroundBitmap.getHeight() /2 );
        
        // The paints are rebuilt on every call, which resets the text sizes that ambient drawing
        // enlarged.
        mHourPaint = createTextPaint(mHourARGBColor, mEuphemia);
        mMinutePaint = createTextPaint(mMinuteARGBColor, mEuphemia);
        mColonPaint = createTextPaint(mMinuteARGBColor, mEuphemia);
        
        createEnergyBarPaint();
      
        mHourPaint.setTextSize(DEFAULT_HOUR_FONT_SIZE);
        mMinutePaint.setTextSize(DEFAULT_MINUTE_COLON_FONT_SIZE);
        mColonPaint.setTextSize(DEFAULT_MINUTE_COLON_FONT_SIZE);
         
        // Colon width is measured at the interactive size; ambient drawing re-measures it after
        // enlarging the colon paint.
        mColonWidth = mColonPaint.measureText(COLON_STRING);
    }

   public Bitmap getBitmapBackground(){
       
       Resources resources = mContext.getResources();
       Drawable bitmapDrawable = null;
       
              
       if ( Clock.sClockIsRound )
           bitmapDrawable = resources.getDrawable(R.drawable.bg_elevador_lacerda_round);
       else 
           bitmapDrawable = resources.getDrawable(R.drawable.bg_elevador_lacerda_square);
             
       return ((BitmapDrawable) bitmapDrawable).getBitmap();
   }
   
    private void createEnergyBarPaint() {
        mEnergyBarPaint = new Paint();
        // Starts fully transparent; drawEnergyFunction switches it to opaque grey partway along
        // the bar to show the filled part.
        mEnergyBarPaint.setARGB(0, 200, 200, 200);
        mEnergyBarPaint.setStrokeWidth(5f);
        mEnergyBarPaint.setAntiAlias(true);
        mEnergyBarPaint.setStrokeCap(Paint.Cap.ROUND);
    }
    
    @Override
    public void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode, Time mTime) {
        float tempX = 0;
       
        // Lazily builds the background and paints if the insets callback has not yet run.
        if ( mBackgroundBitmap == null )
            onApplyWindowInsets(mContext, sClockIsRound );
        
        if (isInAmbientMode) {
            mBackgroundBitmap = adjustBackgroundToAmbientMode(this); // set background
            canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
          
            mHourPaint.setTextSize(DEFAULT_HOUR_FONT_SIZE_AMBIENT_MODE);
            mColonPaint.setTextSize(DEFAULT_MINUTE_FONT_SIZE_AMBIENT_MODE);
            mMinutePaint.setTextSize(DEFAULT_MINUTE_FONT_SIZE_AMBIENT_MODE);
            
            mColonWidth = mColonPaint.measureText(COLON_STRING);
            
            // getHeight() is an int, so the division truncates before the cast: a 320-pixel round
            // canvas gives x = 64, a square one 53.
            tempX =  (sClockIsRound) ? (float)(canvas.getHeight() / 5) : (float)(canvas.getHeight() / 6);
            // On a round 320-pixel screen the baseline is 320 / 1.75, about 182.9.
            mYOffset = ( sClockIsRound ) ? (float) (canvas.getWidth()/1.75f) : (float) bounds.centerY();
        } else {
            // Runs every interactive frame, reloading the background and restoring the interactive
            // text sizes and colon width.
            onApplyWindowInsets(mContext, sClockIsRound ); // restore interactive background and paints
            canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
            // On a round 320-pixel canvas the hour starts at (int)(320 / 2.2) = 145; a square
            // screen uses the half-height mXOffset.
            tempX = (sClockIsRound) ? (int)(canvas.getHeight() / 2.2) : mXOffset;
            mYOffset = (sClockIsRound) ? 70 : 60;
            
            drawEnergyFunction(canvas,  bounds.height(), sCurrentBatteryLevel );
        }
        
        String hourString = String.valueOf(mTime.hour);
        if(mTime.hour < FIRST_TWO_DIGIT_HOUR)
            hourString = LABEL_ZERO + hourString;
        canvas.drawText(hourString, tempX, mYOffset, mHourPaint);
        
        tempX += mHourPaint.measureText(hourString);
        
        if (isInAmbientMode || mMute || mShouldDrawColons) {
            canvas.drawText(COLON_STRING, tempX, mYOffset, mColonPaint);
        }
        
        // Advances by the stored colon width instead of re-measuring, so ambient frames use the
        // enlarged width measured above.
        tempX += mColonWidth;
           
        String minuteString = formatTwoDigitNumber(mTime.minute);
        canvas.drawText(minuteString, tempX, mYOffset, mMinutePaint);
        
        tempX += mMinutePaint.measureText(minuteString);
        
        if (isInAmbientMode || mMute) {
            tempX = tempX + mColonWidth;
        } else {
            tempX += mColonWidth;
            if(mSecondPaint != null) {
                canvas.drawText(formatTwoDigitNumber(mTime.second), tempX, mYOffset, mSecondPaint);
            }
        }
        
    }    
       
    // Draws the battery level bar along the background's curve.
    private void drawEnergyFunction( Canvas canvas, int canvasHeight, int batteryCurrenLevel ){
  
        // Maps the battery level to the bar: with a height of 320 and a level of 75, the final
        // point is 255 and the threshold is 65 + (int)(255 × 0.25) = 128. Points whose x lies past
        // 128 are drawn opaque, and earlier points stay transparent.
        float batteryPercent = batteryCurrenLevel/100.0f;

        int START_POINT_Y_AXI = 65;
        int FINAL_POINT_Y_AXI = canvasHeight - START_POINT_Y_AXI;

        int determinForColor = START_POINT_Y_AXI + (int)(FINAL_POINT_Y_AXI * ( 1.0f - batteryPercent ));
        int tmpPercentIndex;
        PointF p0;
        PointF p1;
        PointF p2;
        PointF p3;
        
        
        if (!sClockIsRound){
          tmpPercentIndex = 79;
          
          p0 = new PointF( 65, 0);
          p1 = new PointF( 78, 35);
          p2 = new PointF( 108, 80);
          p3 = new PointF(164, tmpPercentIndex );
          
        }else{
          tmpPercentIndex = 97;
          
          p0 = new PointF( 102, 0);
          p1 = new PointF( 110, 35);
          p2 = new PointF( 125, 82);
          p3 = new PointF(195, tmpPercentIndex );
        }
        
        DeCasteljauAlgorithm bezier = new DeCasteljauAlgorithm(p0,p1,p2,p3);
        // The four control points depend only on the screen shape; the returned points are drawn
        // one by one below.
        List<PointF> result = bezier.calculateQuad();

        mEnergyBarPaint.setARGB(0, 200, 200, 200);
        
        int whiteSpaceCounter = START_POINT_Y_AXI;
        
        // p0.y is 0, so this runs once and draws a single point at (p0.x, 0).
        for ( int yIndex = 0; yIndex <= p0.y; yIndex ++ ){  
           
            if( START_POINT_Y_AXI > determinForColor ){
                mEnergyBarPaint.setARGB(255, 200, 200, 200);
            }
            
            whiteSpaceCounter = (int)p0.x; 
            canvas.drawPoint ( (float)p0.x, yIndex , mEnergyBarPaint );
        }
        
        // The colour test uses the previous point's x, held in whiteSpaceCounter, before it is
        // updated. Once the paint turns opaque it stays opaque for all later points.
        for( PointF currentPoint : result  ){
           
            if( whiteSpaceCounter > determinForColor ){
                mEnergyBarPaint.setARGB(255, 200, 200, 200);
            }
            
            whiteSpaceCounter = (int)currentPoint.x; 
            canvas.drawPoint ( (int)currentPoint.x, (int)currentPoint.y , mEnergyBarPaint );
        }
        
       
        // Draws a horizontal run at y = tmpPercentIndex from p3.x up to canvasHeight, continuing
        // the bar past the curve's end.
        for ( int yIndex = (int)p3.x; yIndex < canvasHeight; yIndex ++ ){     
            if ( yIndex  > determinForColor )
                mEnergyBarPaint.setARGB(255, 200, 200, 200);
            canvas.drawPoint ( (float)yIndex, (float)tmpPercentIndex , mEnergyBarPaint );
        }    
    }
}
