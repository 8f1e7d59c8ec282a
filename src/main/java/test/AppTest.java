/*
 * Builds one randomised character, serialises it with DNDCharManager, parses that text back into a
 * second character, and prints both objects. It ends by checking whether the two toString outputs
 * match, ignoring case.
 */
package test;

import com.caltalia.DNDChar;
import com.caltalia.DNDCharManager;
import com.caltalia.base.EAbility;
import com.caltalia.base.EAlignment;
import com.caltalia.base.EBackground;
import com.caltalia.base.EClass;
import com.caltalia.base.EEthnicity;
import com.caltalia.base.EFeat;
import com.caltalia.base.EGender;
import com.caltalia.base.ERace;
import com.caltalia.base.EStageOfLife;
import com.caltalia.res.ComTools;
import com.caltalia.res.Res;

import java.io.FileInputStream;

public class AppTest {
	
	public static void main(String[] args) {
		
		try {
			// Locale strings are loaded before anything else; if any exception occurs, main
			// returns silently without printing anything.
			Res.configLocale(new FileInputStream(Res.STRINGS_FILE));
		}catch(Exception e) {return;}
	
		
		// These picks are held in variables so the same gender, ethnicity and stage of life shape
		// both the generated name and the later setters.
		ERace race = Res.randomItem(ERace.values());
		EClass klass = Res.randomItem(EClass.values());
		EGender gender = Res.randomItem(EGender.values());
		EStageOfLife stageOfLife = Res.randomItem(EStageOfLife.values());
		EEthnicity ethnicity = Res.randomItem(EEthnicity.values());
		
		String name = Res.genName(race, ethnicity, gender, stageOfLife);
		
		DNDChar car = new DNDChar(name, race, klass);
		
		car.setNick("Tiraunos");
		car.setTitle("Caminante");
		car.setGender(gender);
		car.setEthnicity(ethnicity);
		car.genAge(stageOfLife);
		car.setWealth(ComTools.random(80, 600));
		car.setAlignment(Res.randomItem(EAlignment.values()));
		car.setHp(ComTools.random(5, 25));
		car.setXp(ComTools.random(30, 270));
		
		car.addFeat(Res.randomItem(EFeat.values()));
		
		// Base scores rise by one in EAbility declaration order, so the first ability gets 10, the
		// second 11, and so on.
		int ab = 10;		
		for(EAbility ability: EAbility.values()) {
			car.setAbilityBase(ability, ab++);
		}
		
		car.setBackground(EBackground.ACOLYTE);
		
		
		

		
		String strChar = DNDCharManager.toString(car);
		System.out.println("--------------- JSON ---------------------");
		System.out.println(strChar);
		
		System.out.println("--------------- CHAR1 --------------------");
		System.out.println(car);
		
		// Parses the serialised text back into a separate character.
		DNDChar car2 = DNDCharManager.fromString(strChar);
		System.out.println("--------------- CHAR2 --------------------");
		System.out.println(car2);
		
		System.out.println("--------------- COMPARE ------------------");
		// Prints true only when the parsed copy's toString matches the original's, ignoring case.
		System.out.println("Compare: " + (car.toString().equalsIgnoreCase(car2.toString())));

		
	}

}
