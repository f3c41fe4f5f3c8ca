/*
 * Builds every on-screen menu and overlay of the game once, keeps them in a fixed array indexed by
 * the int ids below, and shows one of them at a time. All state is static: the constructor stores
 * the GameLogic and fills every slot, so it must run before any other method here is called.
 * Button listeners change GameLogic state and then call setVisibleLayout to move between screens.
 * draw and handleInput forward only to the layout whose id is in mVisibleLayout.
 */
package ngd.p_0011.GUI;

import android.content.Context;
import android.content.DialogInterface;

import ngd.p_0011.Audio.SoundEffects;
import ngd.p_0011.Game.GameLogic;
import ngd.p_0011.Graphics.ScreenConstants;
import ngd.p_0011.Graphics.TextureHandler;
import ngd.p_0011.Math.Matrix4x4;
import ngd.p_0011.Math.Vec2;
import ngd.p_0011.Shader.Shader;

public class LayoutHandler
{
	/**
	 * Shared by every click listener and by setVisibleLayout; it is assigned only in the
	 * constructor, so any of them used before construction dereferences null.
	 */
	public static GameLogic mGameLogic;
	public static Context mContext;

	/**
	 * These ids double as indices into mLayouts. NONE has no slot; setVisibleLayout turns it into
	 * EMPTY.
	 */
	public static int NONE 				= -1;
	public static int TITLE 			= 0;
	public static int MAIN_SELECTION 	= 1;
	public static int PAUSE 			= 2;
	public static int STAGE_CLEAR 		= 3;
	public static int GAME_OVER 		= 4;
	public static int OPTIONS 			= 5;
	public static int CONGRATULATIONS 	= 6;
	public static int EXIT_YES_NO 		= 7;
	public static int NEWGAME_YES_NO 	= 8;
	public static int NEWGAME 			= 9;
	public static int EMPTY 			= 10;

	/**
	 * Length 11 gives one slot per id from TITLE (0) to EMPTY (10); each slot is filled by exactly
	 * one setup method.
	 */
	private static Layout[] mLayouts = new Layout[11];
	/**
	 * Starts at TITLE, so the title screen is drawn and takes input before anyone calls
	 * setVisibleLayout.
	 */
	private static int mVisibleLayout = TITLE;


	/**
	 * The mode is set to LEVELS_ALL on every tap. The game starts and the menus are hidden only
	 * when GameLogic is at TITLESCREEN; in any other state the tap changes only the mode, and the
	 * title layout stays visible.
	 */
	private static void startGame()
	{
		mGameLogic.setGameMode_NewGame(GameLogic.GAMEMODE.LEVELS_ALL);

		if ( mGameLogic.mGameState == GameLogic.GAMESTATE.TITLESCREEN )
		{
			mGameLogic.startGame();
			setVisibleLayout(LayoutHandler.NONE);
		}
	}


	public LayoutHandler(GameLogic gameLogic, Context context)
	{
		mGameLogic = gameLogic;
		mContext = context;


		// Every slot must be filled before a listener or setVisibleLayout can reach it;
		// setup_Credits is the one that fills the CONGRATULATIONS slot.
		setup_Title();
		setup_Menu_MainSelection();
		setup_NewGame();
		setup_Menu_Pause();
		setup_StageClear();
		setup_GameOver();
		setup_Options();
		setup_Credits();
		setup_Exit_Yes_No();
		setup_NewGame_Yes_No();
		setup_Empty();
	}



	private static void setup_Title()
	{
		mLayouts[TITLE] = new Layout(4);

		{
			// Invisible button covering the screen: a tap anywhere starts the game.
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					startGame();
				}
			};

			Vec2 pSize = new Vec2(300, 500);
			// The 300x500 size matches the background used by the menu layouts, so this hidden
			// button spans the same area.
			Button button = new Button("", FontHandler.FONT_TYPE1, TextureHandler.DEBUG, new Vec2(0, 0), pSize);
			button.setOnClickListener(onClick);
			button.setVisible(false);
			mLayouts[TITLE].addElement(button);
		}


		{
			Alignment alignment = new Alignment();
			alignment.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.CENTER);
			alignment.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.CENTER);
			alignment.setFitting(Alignment.FITTING.HEIGHT);
			Vec2 position = new Vec2(0,0);
			Vec2 pSize = new Vec2(100, ScreenConstants.mFontHeightTitleLogo);
			String[] strings = { "TOWER","PUZZLE"};
			TextBlock titleLogo = new TextBlock(strings, FontHandler.FONT_TYPE0,
												 position, pSize, alignment);
			TextBlockElement element = new TextBlockElement(titleLogo);
			mLayouts[TITLE].addElement(element);
		}

		// Declared outside its block because the "TAP TO START" line below reads its height.
		TextLine textLineCredits;
		{
			Alignment alignment2 = new Alignment();
			alignment2.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.CENTER);
			alignment2.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.BOTTOM);
			Vec2 position2 = new Vec2(0,246);
			Vec2 pSize2 = new Vec2(292, 10);
			textLineCredits = new TextLine("2020 ALEX MORGAN AND SAM RIVERS",
													FontHandler.FONT_TYPE1,
													position2, pSize2, alignment2);
			TextLineElement element = new TextLineElement(textLineCredits);
			mLayouts[TITLE].addElement(element);
		}

		{
			Alignment alignment3 = new Alignment();
			alignment3.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.CENTER);
			alignment3.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.CENTER);
			alignment3.setFitting(Alignment.FITTING.HEIGHT);
			Vec2 position3 = new Vec2(0, 90);
			// The prompt borrows the credit line's height so both lines have the same text height;
			// the credit line must therefore be built first.
			Vec2 pSize3 = new Vec2(10, textLineCredits.getHeight());
			TextLine textLineTitle = new TextLine("TAP TO START", FontHandler.FONT_TYPE1, position3, pSize3, alignment3);
			TextLineElement element = new TextLineElement(textLineTitle);

			mLayouts[TITLE].addElement(element);
		}
	}


	// Texture coordinates of the button image within the buttons texture.
	static float left = 0.6953125f;
	static float right = 1;
	static float bottom = 0;
	static float  top = 1;
	/**
	 * The array copies the four floats when the class is initialised, so later changes to them do
	 * not reach it. The corners go right-bottom, left-bottom, left-top, right-top, covering u from
	 * 0.6953125 to 1 over the full v range.
	 */
	private static float[] textureCoords =
			{
					 right,bottom,
					  left,bottom,
					  left,   top,
					 right,   top,
			};

	private static void setup_Menu_MainSelection()
	{
		// Six elements are added below, in order: background, NEW GAME, OPTIONS, EXIT GAME, BACK,
		// header. setVisibleLayout reads the header at index 5 and casts it to Button, so that
		// element must stay sixth.
		mLayouts[MAIN_SELECTION] = new Layout(6);

		// Option rows sit at y -150, -50, 50 and 150, so they are 100 apart, and each button is
		// 200x50; the other menus reuse this grid.
		Vec2 pSize = new Vec2(200, 50);
		int texture = TextureHandler.BUTTONS;

		{
			// Draw background.
			Vec2 pSizeBack = new Vec2(300, 500);
			Button button = new Button("", FontHandler.FONT_TYPE1, TextureHandler.BACKGROUND, new Vec2(0, 0), pSizeBack);
			button.setVisible(true);
			mLayouts[MAIN_SELECTION].addElement(button);
		}

		// NEW GAME
		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					// Opens the mode chooser instead of starting a game.
					setVisibleLayout(LayoutHandler.NEWGAME);
				}
			};
			Button button = new Button("NEW GAME", FontHandler.FONT_TYPE1, texture, new Vec2(0, -150), pSize, textureCoords);
			button.setOnClickListener(onClick);
			mLayouts[MAIN_SELECTION].addElement(button);
		}

		// OPTIONS
		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					setVisibleLayout(LayoutHandler.OPTIONS);
				}
			};
			Button button = new Button("OPTIONS", FontHandler.FONT_TYPE1, texture, new Vec2(0, -50), pSize, textureCoords);
			button.setOnClickListener(onClick);
			mLayouts[MAIN_SELECTION].addElement(button);
		}

		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					setVisibleLayout(LayoutHandler.EXIT_YES_NO);
				}
			};
			Button button = new Button("EXIT GAME", FontHandler.FONT_TYPE1, texture, new Vec2(0, 50), pSize, textureCoords);
			button.setOnClickListener(onClick);
			mLayouts[MAIN_SELECTION].addElement(button);
		}

		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					// The screen BACK returns to depends on the game state. At TITLESCREEN it
					// shows TITLE, at CONGRATULATIONS it shows the credits, and otherwise it shows
					// NONE, which setVisibleLayout maps to the empty layout.
					if (mGameLogic.getGameState() == GameLogic.GAMESTATE.TITLESCREEN)
						setVisibleLayout(LayoutHandler.TITLE);
					else if (mGameLogic.getGameState() == GameLogic.GAMESTATE.CONGRATULATIONS)
						setVisibleLayout(LayoutHandler.CONGRATULATIONS);
					else
						setVisibleLayout(LayoutHandler.NONE);

					// Menu state and progress are reset on all three branches, not only when
					// returning to a running game.
					mGameLogic.mMenuState = GameLogic.MENUSTATE.OFF;
					mGameLogic.mProgress = GameLogic.PROGRESS.RUNNING;

					SoundEffects.resumeMusic();
				}
			};
			Button button = new Button("BACK", FontHandler.FONT_TYPE1, texture, new Vec2(0, 150), pSize, textureCoords);
			button.setOnClickListener(onClick);
			mLayouts[MAIN_SELECTION].addElement(button);
		}

		{
			// Built with the paused text; setVisibleLayout replaces it with "MAIN MENU:" or this
			// text each time the layout is shown.
			Button button = new Button("THE GAME IS PAUSED", FontHandler.FONT_TYPE1, TextureHandler.NONE, new Vec2(0, -212.5f), new Vec2(300, 30));
			mLayouts[MAIN_SELECTION].addElement(button);
		}
	}


	private static void setup_NewGame()
	{
		// Six elements as well, with the same background, row grid and header position as the main
		// menu.
		mLayouts[NEWGAME] = new Layout(6);

		Vec2 pSize = new Vec2(200, 50);
		int texture = TextureHandler.BUTTONS;

		{
			// Draw background.
			Vec2 pSizeBack = new Vec2(300, 500);
			Button button = new Button("", FontHandler.FONT_TYPE1, TextureHandler.BACKGROUND, new Vec2(0, 0), pSizeBack);
			button.setVisible(true);
			mLayouts[NEWGAME].addElement(button);
		}

		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					// The mode is stored before anything else, so the YES button of NEWGAME_YES_NO
					// can later call startGame with it. From the title screen the game starts
					// without that confirmation.
					mGameLogic.setGameMode_NewGame(GameLogic.GAMEMODE.LEVELS_TEASER);

					if (mGameLogic.mGameState == GameLogic.GAMESTATE.TITLESCREEN)
					{
						mGameLogic.startGame();
						setVisibleLayout(LayoutHandler.NONE);
					}
					else
						setVisibleLayout(LayoutHandler.NEWGAME_YES_NO);
				}
			};
			Button button = new Button("3 LEVELS", FontHandler.FONT_TYPE1, texture, new Vec2(0, -150), pSize, textureCoords);
			button.setOnClickListener(onClick);
			mLayouts[NEWGAME].addElement(button);
		}

		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					// Same flow as the 3 LEVELS button, with LEVELS_ALL.
					mGameLogic.setGameMode_NewGame(GameLogic.GAMEMODE.LEVELS_ALL);

					if (mGameLogic.mGameState == GameLogic.GAMESTATE.TITLESCREEN)
					{
						mGameLogic.startGame();
						setVisibleLayout(LayoutHandler.NONE);
					}
					else
						setVisibleLayout(LayoutHandler.NEWGAME_YES_NO);
				}
			};
			Button button = new Button("50 LEVELS", FontHandler.FONT_TYPE1, texture, new Vec2(0, -50), pSize, textureCoords);
			button.setOnClickListener(onClick);
			mLayouts[NEWGAME].addElement(button);
		}

		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					// Same flow again, with INFINITE_RINGS.
					mGameLogic.setGameMode_NewGame(GameLogic.GAMEMODE.INFINITE_RINGS);

					if (mGameLogic.mGameState == GameLogic.GAMESTATE.TITLESCREEN)
					{
						mGameLogic.startGame();
						setVisibleLayout(LayoutHandler.NONE);
					}
					else
						setVisibleLayout(LayoutHandler.NEWGAME_YES_NO);
				}
			};
			Button button = new Button("INFINITE", FontHandler.FONT_TYPE1, texture, new Vec2(0, 50), pSize, textureCoords);
			button.setOnClickListener(onClick);
			mLayouts[NEWGAME].addElement(button);
		}

		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					setVisibleLayout(LayoutHandler.MAIN_SELECTION);
				}
			};
			Button button = new Button("BACK", FontHandler.FONT_TYPE1, texture, new Vec2(0, 150), pSize, textureCoords);
			button.setOnClickListener(onClick);
			mLayouts[NEWGAME].addElement(button);
		}

		{
			Button button = new Button("CHOOSE GAME MODE:", FontHandler.FONT_TYPE1, TextureHandler.NONE, new Vec2(0, -212.5f), new Vec2(300, 30));
			mLayouts[NEWGAME].addElement(button);
		}
	}


	private static void setup_Menu_Pause()
	{
		mLayouts[PAUSE] = new Layout(4);
		Vec2 pSize = new Vec2(200, 50);
		// Unlike the other menus, this layout uses the DEBUG texture and the Button constructor
		// without textureCoords.
		int texture = TextureHandler.DEBUG;

		{
			Button button = new Button("EXIT GAME", FontHandler.FONT_TYPE1, texture, new Vec2(0, -150), pSize);
			mLayouts[PAUSE].addElement(button);
		}
		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
				}
			};
			Button button = new Button("RESTART", FontHandler.FONT_TYPE1, texture, new Vec2(0, -50), pSize);
			button.setOnClickListener(onClick);
			mLayouts[PAUSE].addElement(button);
		}
		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
				}
			};
			Button button = new Button("OPTIONS", FontHandler.FONT_TYPE1, texture, new Vec2(0, 50), pSize);
			button.setOnClickListener(onClick);
			mLayouts[PAUSE].addElement(button);
		}
		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					// The menu state is cleared before GameLogic resumes, and the layout is hidden
					// afterwards.
					mGameLogic.mMenuState = GameLogic.MENUSTATE.OFF;
					mGameLogic.onResume();
					setVisibleLayout(LayoutHandler.NONE);

				}
			};
			Button button = new Button("BACK TO GAME", FontHandler.FONT_TYPE1, texture, new Vec2(0, 150), pSize);
			button.setOnClickListener(onClick);
			mLayouts[PAUSE].addElement(button);
		}

	}



	private void setup_StageClear()
	{
		// A single two-line block with the same font, alignment and size as the title logo.
		mLayouts[STAGE_CLEAR] = new Layout(1);

		Alignment alignment = new Alignment();
		alignment.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.CENTER);
		alignment.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.CENTER);
		alignment.setFitting(Alignment.FITTING.HEIGHT);
		Vec2 position = new Vec2(0,0);
		Vec2 pSize = new Vec2(100,ScreenConstants.mFontHeightTitleLogo);
		String[] strings = { "STAGE","CLEAR"};
		TextBlock stageClear = new TextBlock( strings, FontHandler.FONT_TYPE0,
											  position, pSize, alignment);
		TextBlockElement element = new TextBlockElement(stageClear);
		mLayouts[STAGE_CLEAR].addElement(element);
	}

	private void setup_GameOver()
	{
		// Built the same way as STAGE_CLEAR, with different text.
		mLayouts[GAME_OVER] = new Layout(1);

		Alignment alignment = new Alignment();
		alignment.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.CENTER);
		alignment.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.CENTER);
		alignment.setFitting(Alignment.FITTING.HEIGHT);
		Vec2 position = new Vec2(0,0);
		Vec2 pSize = new Vec2(100,ScreenConstants.mFontHeightTitleLogo);
		String[] strings = { "GAME","OVER"};
		TextBlock gameOver = new TextBlock( strings, FontHandler.FONT_TYPE0,
											  position, pSize, alignment);
		TextBlockElement element = new TextBlockElement(gameOver);
		mLayouts[GAME_OVER].addElement(element);
	}

	private void setup_Options()
	{
		mLayouts[OPTIONS] = new Layout(5);
		Vec2 pSize = new Vec2(200, 50);
		int texture = TextureHandler.BUTTONS;

		{
			// Draw background.
			Vec2 pSizeBack = new Vec2(300, 500);
			Button button = new Button("",FontHandler.FONT_TYPE1, TextureHandler.BACKGROUND, new Vec2(0, 0), pSizeBack);
			button.setVisible(true);
			mLayouts[OPTIONS].addElement(button);
		}

		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					// Reads the current muted flag on each tap, so every tap flips it.
					if (SoundEffects.isMusicMuted())
						SoundEffects.unMuteMusic();
					else
						SoundEffects.muteMusic();
				}
			};
			// Two labels for the two states. setOnOff receives the muted flag as it is when the
			// constructor runs, so the starting label follows the sound settings at that moment.
			Button button = new Button("MUSIC: ON","MUSIC: OFF",FontHandler.FONT_TYPE1, texture, new Vec2(0, -100), pSize, textureCoords);
			button.setOnClickListener(onClick);
			button.setOnOff(SoundEffects.isMusicMuted());
			mLayouts[OPTIONS].addElement(button);
		}

		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					if (SoundEffects.areSoundEffectsMuted())
						SoundEffects.unMuteSoundEffects();
					else
						SoundEffects.muteSoundEffects();
				}
			};
			Button button = new Button("SOUND FX: ON","SOUND FX: OFF",FontHandler.FONT_TYPE1, texture, new Vec2(0, 0), pSize, textureCoords);
			button.setOnClickListener(onClick);
			// Same setup as the music button, driven by the sound-effects mute flag.
			button.setOnOff(SoundEffects.areSoundEffectsMuted());
			mLayouts[OPTIONS].addElement(button);
		}

		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					// Settings are saved when leaving through BACK; the toggle buttons only change
					// SoundEffects.
					mGameLogic.saveSettings();
					setVisibleLayout(LayoutHandler.MAIN_SELECTION);
				}
			};
			Button button = new Button("BACK", FontHandler.FONT_TYPE1, texture, new Vec2(0, 100), pSize, textureCoords);
			button.setOnClickListener(onClick);
			mLayouts[OPTIONS].addElement(button);
		}

		{
			Button button = new Button("OPTIONS:", FontHandler.FONT_TYPE1, TextureHandler.NONE, new Vec2(0, -212.5f), new Vec2(300, 30));
			mLayouts[OPTIONS].addElement(button);
		}
	}

	private void setup_Credits()
	{
		// Three text blocks laid over each other: a label column, a value column and centred
		// headings.
		mLayouts[CONGRATULATIONS] = new Layout(3);

		// Both side arrays hold 54 entries and are paired by index, so each row shows the label
		// from this array beside the entry at the same index in the right array. Empty strings
		// keep a row blank in both columns, which is why entries must be added or removed in
		// pairs.
		String[] stringsRowLeft = new String[] { "", "","", "", "","", "", "",  "", "CODE",
												 "SOUND", "GRAPHICS", "SKY IMAGE", "IDEA TERRY", "", "", "", "", "", "AVERY", "BLAIR", "CASEY",
												 "DANA", "ELLIS", "FINLEY", "GALE", "HAYDEN", "IVY", "JADE", "KENDALL",
												 "LANE", "MARLOWE", "NOEL", "OAKLEY", "PAIGE", "REESE", "SAGE", "TATUM", "UMA", "VAL",
												 "WREN", "XAN", "YARA", "ZOE", "ARDEN", "BRYCE", "CODY", "DREW", "EMERY", "", "", "", "", "THANK YOU" };

		String[] stringsRowRight = new String[] { "", "", "", "", "", "", "", "", "", "ALEX MORGAN",
												  "SAM RIVERS", "ALEX MORGAN", "ROBIN HALE", "QUINN", "", "", "", "", "", "FLYNN", "GRAY",
												  "HOLLIS", "SAM", "INDIGO", "JUNO", "KAI", "LOGAN", "MACY", "NASH", "OLLIE", "PERRY", "QUINCY",
												  "ROWAN", "SKYLER", "TERRY", "VEDA", "WEST", "XENA", "YALE", "ZANE", "ASHBY", "BRODY", "CLAY",
												  "ALEX", "DALLAS", "EDEN", "FALLON", "GLENN", "HARPER", "", "", "", "", "FOR PLAYING" };

		// Because the centre lines are twice as tall as the side lines, centre index k sits beside
		// side indices 2k and 2k+1. For example, "CREDITS" at index 3 falls on side rows 6 and 7,
		// and "GREETINGS" at index 8 falls on rows 16 and 17; all four are empty there.
		String[] stringsCenter = new String[] { "CONGRATS!", "YOU MADE IT!", "", "CREDITS", "", "", "", "", "GREETINGS",
												"","","","","","","","","","","","","","","","","AND YOU !" };
		Alignment alignmentLeft = new Alignment();
		// The left column is right-aligned and the right column is left-aligned, so both columns
		// meet at the centre line, separated by the 2.5 offset set below.
		alignmentLeft.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.RIGHT);
		alignmentLeft.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.TOP);
		alignmentLeft.setFitting(Alignment.FITTING.HEIGHT);

		Alignment alignmentRight = new Alignment();
		alignmentRight.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.LEFT);
		alignmentRight.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.TOP);
		alignmentRight.setFitting(Alignment.FITTING.HEIGHT);

		Alignment alignmentCenter = new Alignment();
		alignmentCenter.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.CENTER);
		alignmentCenter.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.TOP);
		alignmentCenter.setFitting(Alignment.FITTING.HEIGHT);

		// The left block starts 2.5 units right of the right block's origin. The two side blocks
		// share a height of 15, so their lines stay vertically aligned, and the centre block's 30
		// is twice that.
		Vec2 positionLeft = new Vec2(2.5f, 0);
		Vec2 sizeLeft = new Vec2(100, 15);
		Vec2 positionRight = new Vec2(0, 0);
		Vec2 sizeRight = new Vec2(100, 15);
		Vec2 positionCenter = new Vec2(0, 0);
		Vec2 sizeCenter = new Vec2(100, 30);


		TextBlock blockLeft = new TextBlock(stringsRowLeft, FontHandler.FONT_TYPE1, positionLeft, sizeLeft, alignmentLeft);
		TextBlock blockRight = new TextBlock(stringsRowRight, FontHandler.FONT_TYPE1, positionRight, sizeRight, alignmentRight);
		TextBlock blockCenter = new TextBlock(stringsCenter, FontHandler.FONT_TYPE1, positionCenter, sizeCenter, alignmentCenter);

		TextBlockElement element0 = new TextBlockElement(blockLeft);
		TextBlockElement element1 = new TextBlockElement(blockRight);
		TextBlockElement element2 = new TextBlockElement(blockCenter);

		mLayouts[CONGRATULATIONS].addElement(element0);
		mLayouts[CONGRATULATIONS].addElement(element1);
		mLayouts[CONGRATULATIONS].addElement(element2);
	}


	private void setup_Exit_Yes_No()
	{
		// Four elements: background, a label and two buttons. Both buttons only call GameLogic;
		// this layout never calls setVisibleLayout itself.
		mLayouts[EXIT_YES_NO] = new Layout(4);

		Vec2 pSize = new Vec2(200, 50);
		int texture = TextureHandler.BUTTONS;

		{
			// Draw background.
			Vec2 pSizeBack = new Vec2(300, 500);
			Button button = new Button("",FontHandler.FONT_TYPE1, TextureHandler.BACKGROUND, new Vec2(0, 0), pSizeBack);
			button.setVisible(true);
			mLayouts[EXIT_YES_NO].addElement(button);
		}

		{
			// Uses TextureHandler.NONE and has no listener, so it serves only as a text label.
			Button button = new Button("PAUSE", FontHandler.FONT_TYPE1, TextureHandler.NONE, new Vec2(0, -150), new Vec2(300, 30));
			mLayouts[EXIT_YES_NO].addElement(button);
		}

		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					mGameLogic.exitButtonPressed();
				}
			};
			Button button = new Button("EXIT", FontHandler.FONT_TYPE1, texture, new Vec2(0, -50), pSize, textureCoords);
			button.setOnClickListener(onClick);
			mLayouts[EXIT_YES_NO].addElement(button);
		}

		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					mGameLogic.playButtonPressed();
				}
			};
			Button button = new Button("PLAY", FontHandler.FONT_TYPE1, texture, new Vec2(0, 50), pSize, textureCoords);
			button.setOnClickListener(onClick);
			mLayouts[EXIT_YES_NO].addElement(button);
		}
	}

	private void setup_NewGame_Yes_No()
	{
		mLayouts[NEWGAME_YES_NO] = new Layout(4);

		Vec2 pSize = new Vec2(200, 50);
		int texture = TextureHandler.BUTTONS;

		{
			// Draw background.
			Vec2 pSizeBack = new Vec2(300, 500);
			Button button = new Button("",FontHandler.FONT_TYPE1, TextureHandler.BACKGROUND, new Vec2(0, 0), pSizeBack);
			button.setVisible(true);
			mLayouts[NEWGAME_YES_NO].addElement(button);
		}


		{
			Button button = new Button("NEW GAME:", FontHandler.FONT_TYPE1, TextureHandler.NONE, new Vec2(0, -212.5f), new Vec2(300, 30));
			mLayouts[NEWGAME_YES_NO].addElement(button);
		}

		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					// Starts the game with the mode that the NEWGAME button already passed to
					// setGameMode_NewGame, then hides the menus.
					mGameLogic.startGame();
					setVisibleLayout(LayoutHandler.NONE);
				}
			};
			Button button = new Button("YES", FontHandler.FONT_TYPE1, texture, new Vec2(0, -50), pSize, textureCoords);
			button.setOnClickListener(onClick);
			mLayouts[NEWGAME_YES_NO].addElement(button);
		}

		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					// Returns to the main menu; the mode chosen in NEWGAME has already been passed
					// to setGameMode_NewGame and is not changed here.
					setVisibleLayout(LayoutHandler.MAIN_SELECTION);
				}
			};
			Button button = new Button("NO", FontHandler.FONT_TYPE1, texture, new Vec2(0, 50), pSize, textureCoords);
			button.setOnClickListener(onClick);
			mLayouts[NEWGAME_YES_NO].addElement(button);
		}
	}

	private void setup_Empty()
	{
		// The layout that NONE and any other negative id show: with zero elements, drawing and
		// input both go to a layout that has no elements.
		mLayouts[EMPTY] = new Layout(0);
	}



	/**
	 * Requires the constructor to have run, because the MAIN_SELECTION branch reads mGameLogic and
	 * the layout in slot 1.
	 */
	public static void setVisibleLayout(int number)
	{
		// A negative id such as NONE shows the empty layout, so no earlier layout keeps drawing or
		// taking input. Ids above 10 are ignored, and the previously visible layout stays.
		if (number < 0)
			number = LayoutHandler.EMPTY;

		if (number >= LayoutHandler.mLayouts.length)
			return;

		if ( number == LayoutHandler.MAIN_SELECTION )
		{
			// Header text of the main menu depends on whether a game is running.
			Button button = (Button) LayoutHandler.getLayout( LayoutHandler.MAIN_SELECTION).getLayoutElement(5);
			// Relies on the header being element 5 of the main menu; a different element order
			// makes this cast fail or change the wrong text.
			if (mGameLogic.getGameState() == GameLogic.GAMESTATE.TITLESCREEN)
				button.setText("MAIN MENU:");
			else
				button.setText("THE GAME IS PAUSED");
		}

		// After any call this holds an id from 0 to 10, since negative ids become EMPTY and ids of
		// 11 or more return before this line.
		mVisibleLayout = number;
	}

	/**
	 * Draws only the layout currently chosen by setVisibleLayout.
	 */
	public static void draw(Shader shader, Matrix4x4 projView)
	{
		if (mVisibleLayout < 0)
			return;

		draw(mVisibleLayout, shader, projView);
	}

	/**
	 * Can draw any slot, not only the visible one; the guard tests mVisibleLayout, not
	 * layoutNumber. A layoutNumber outside 0 to 10 throws ArrayIndexOutOfBoundsException.
	 */
	public static void draw(int layoutNumber, Shader shader, Matrix4x4 projViewMatrix)
	{
		if (mVisibleLayout < 0)
			return;

		mLayouts[layoutNumber].draw(shader, projViewMatrix);
	}

	public static void handleInput(Vec2 position)
	{
		if (mVisibleLayout < 0)
			return;

		// Only the visible layout receives the position, so buttons on hidden layouts ignore taps.
		mLayouts[mVisibleLayout].handleInput(position);
	}

	public static Layout getLayout(int number)
	{
		// There is no bounds check: ids outside 0 to 10, including NONE, throw
		// ArrayIndexOutOfBoundsException, and a slot read before the constructor runs is null.
		return mLayouts[number];
	}

}
