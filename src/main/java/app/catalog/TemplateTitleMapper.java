/*
 * Turns an English style or category title into display text for the given Context by matching it
 * in a fixed switch and reading the matching string resource from ResourceIds1. Matching is exact
 * and case-sensitive, because a String switch compares with equals, so "cat" or "Cat " with a
 * trailing space falls through to the default and comes back unchanged. Null or empty titles give
 * an empty string, so a null title never reaches the switch. Callers can pass any title and still
 * get text to show.
 */
package app.catalog;

import android.content.Context;
import android.text.TextUtils;
import app.resources2.ResourceIds1;

/**
 * Has only a static method, so no instance is needed; the resource is read through the Context
 * passed in, so the language of the result follows that Context's configuration.
 */
public class TemplateTitleMapper {
    /**
     * Example: localizeStyleName(ctx, "Autumn") returns ctx.getString(ResourceIds1.styleAutumn);
     * localizeStyleName(ctx, "autumn") matches no case and returns "autumn";
     * localizeStyleName(ctx, null) returns "".
     */
    public static String localizeStyleName(Context context, String title) {
        // This guard must stay ahead of the switch, because switching on a null String throws
        // NullPointerException; TextUtils.isEmpty treats both null and "" as empty, so either one
        // short-circuits to "".
        if (TextUtils.isEmpty(title)) return "";
        // Each case label is a literal key that must equal the incoming title character for
        // character, including spaces, capitals and punctuation; duplicate labels would not
        // compile, so every key here is distinct.
        switch (title) {
            // Cases are listed roughly alphabetically only for reading; their order has no effect
            // on which one matches, since labels are exact and unique.
            case "3D Effect": return context.getString(ResourceIds1.style3dEffect);
            case "Abs": return context.getString(ResourceIds1.styleAbs);
            case "Accessories": return context.getString(ResourceIds1.styleAccessories);
            case "Afternoon Tea": return context.getString(ResourceIds1.styleAfternoonTea);
            case "Animal": return context.getString(ResourceIds1.styleAnimal);
            case "Animal Family": return context.getString(ResourceIds1.styleAnimalFamily);
            case "Animal Print": return context.getString(ResourceIds1.styleAnimalPrint);
            case "Animation": return context.getString(ResourceIds1.styleAnimation);
            case "Autumn": return context.getString(ResourceIds1.styleAutumn);
            case "Baby": return context.getString(ResourceIds1.styleBaby);
            case "Beard": return context.getString(ResourceIds1.styleBeard);
            case "Birthday": return context.getString(ResourceIds1.styleBirthday);
            case "Brazil": return context.getString(ResourceIds1.styleBrazil);
            case "Calendar": return context.getString(ResourceIds1.styleCalendar);
            case "Campus": return context.getString(ResourceIds1.styleCampus);
            case "Cartoon": return context.getString(ResourceIds1.styleCartoon);
            case "Cat": return context.getString(ResourceIds1.styleCat);
            // Both "Cat" and "Cat 2" read styleCat, so the two titles show identical text and
            // editing that one resource changes both.
            case "Cat 2": return context.getString(ResourceIds1.styleCat);
            case "Celebration": return context.getString(ResourceIds1.styleCelebration);
            case "Chests": return context.getString(ResourceIds1.styleChests);
            case "Choker": return context.getString(ResourceIds1.styleChoker);
            case "Christmas": return context.getString(ResourceIds1.styleChristmas);
            case "Christmas Day": return context.getString(ResourceIds1.styleChristmasDay);
            case "Christmas Gifts": return context.getString(ResourceIds1.styleChristmasGifts);
            // The straight ASCII apostrophe in keys like this one is part of the match; a title
            // carrying a typographic apostrophe instead would miss and be returned unchanged.
            case "Children's Day": return context.getString(ResourceIds1.styleChildrensDay);
            case "Cloth Pattern": return context.getString(ResourceIds1.styleClothPattern);
            case "Cloud": return context.getString(ResourceIds1.styleCloud);
            case "Color Cartoon": return context.getString(ResourceIds1.styleColorCartoon);
            case "Colorful World": return context.getString(ResourceIds1.styleColorfulWorld);
            case "Comic Face": return context.getString(ResourceIds1.styleComicFace);
            case "Confession": return context.getString(ResourceIds1.styleConfession);
            case "Cute": return context.getString(ResourceIds1.styleCute);
            case "Cute Expression": return context.getString(ResourceIds1.styleCuteExpression);
            case "Dazzle": return context.getString(ResourceIds1.styleDazzle);
            case "Delicious Food": return context.getString(ResourceIds1.styleDeliciousFood);
            case "Dream Bubble": return context.getString(ResourceIds1.styleDreamBubble);
            case "Dreamy": return context.getString(ResourceIds1.styleDreamy);
            case "Daily": return context.getString(ResourceIds1.styleDaily);
            case "Easter Day": return context.getString(ResourceIds1.styleEasterDay);
            case "Emoji": return context.getString(ResourceIds1.styleEmoji);
            // Unlike "Cat 2", which reuses the plain entry, "Emoji #2" has its own resource,
            // styleEmoji2, so it can show different text from "Emoji".
            case "Emoji #2": return context.getString(ResourceIds1.styleEmoji2);
            case "Family": return context.getString(ResourceIds1.styleFamily);
            case "Father's Day": return context.getString(ResourceIds1.styleFathersDay);
            case "Festival": return context.getString(ResourceIds1.styleFestival);
            case "Fireworks Show": return context.getString(ResourceIds1.styleFireworksShow);
            case "Fashion": return context.getString(ResourceIds1.styleFashion);
            case "Flash": return context.getString(ResourceIds1.styleFlash);
            case "Flower": return context.getString(ResourceIds1.styleFlower);
            case "Frame": return context.getString(ResourceIds1.styleFrame);
            case "Food": return context.getString(ResourceIds1.styleFood);
            case "Fruit": return context.getString(ResourceIds1.styleFruit);
            case "Geometric Collage": return context.getString(ResourceIds1.styleGeometricCollage);
            case "Gradient": return context.getString(ResourceIds1.styleGradient);
            case "Graffiti": return context.getString(ResourceIds1.styleGraffiti);
            case "Graphics": return context.getString(ResourceIds1.styleGraphics);
            case "Groovy": return context.getString(ResourceIds1.styleGroovy);
            case "Hairstyle": return context.getString(ResourceIds1.styleHairstyle);
            case "Halloween": return context.getString(ResourceIds1.styleHalloween);
            case "Happy Day": return context.getString(ResourceIds1.styleHappyDay);
            case "Happy Halloween": return context.getString(ResourceIds1.styleHappyHalloween);
            case "Happy Holi Festival": return context.getString(ResourceIds1.styleHappyHoliFestival);
            case "Happy New Year": return context.getString(ResourceIds1.styleHappyNewYear);
            // "Happy Mother's Day" and "Mother's Day" map to separate resources, as do
            // "Valentine", "Valentine's Day" and "Happy Valentine's Day", so near-identical titles
            // can show different text.
            case "Happy Mother's Day": return context.getString(ResourceIds1.styleHappyMothersDay);
            case "Happy Valentine's Day": return context.getString(ResourceIds1.styleHappyValentinesDay);
            case "Heart": return context.getString(ResourceIds1.styleHeart);
            case "Hello Summer": return context.getString(ResourceIds1.styleHelloSummer);
            case "Holo": return context.getString(ResourceIds1.styleHolo);
            case "Hot": return context.getString(ResourceIds1.styleHot);
            case "I Love U": return context.getString(ResourceIds1.styleILoveU);
            case "India": return context.getString(ResourceIds1.styleIndia);
            case "International": return context.getString(ResourceIds1.styleInternational);
            case "International Women's Day": return context.getString(ResourceIds1.styleInternationalWomensDay);
            case "Japan": return context.getString(ResourceIds1.styleJapan);
            case "Jewellery Box": return context.getString(ResourceIds1.styleJewelleryBox);
            case "Kitten": return context.getString(ResourceIds1.styleKitten);
            case "Love": return context.getString(ResourceIds1.styleLove);
            case "Life": return context.getString(ResourceIds1.styleLife);
            case "Line": return context.getString(ResourceIds1.styleLine);
            case "Love Latter": return context.getString(ResourceIds1.styleLoveLetter);
            case "Love Diary": return context.getString(ResourceIds1.styleLoveDiary);
            case "Love Story": return context.getString(ResourceIds1.styleLoveStory);
            case "Love's Gift": return context.getString(ResourceIds1.styleLovesGift);
            case "Macaroon": return context.getString(ResourceIds1.styleMacaroon);
            case "Marble": return context.getString(ResourceIds1.styleMarble);
            case "Masquerade Ball": return context.getString(ResourceIds1.styleMasqueradeBall);
            case "Memphis": return context.getString(ResourceIds1.styleMemphis);
            case "Mexico": return context.getString(ResourceIds1.styleMexico);
            case "Metallic Feel": return context.getString(ResourceIds1.styleMetallicFeel);
            case "Movie": return context.getString(ResourceIds1.styleMovie);
            case "Mood": return context.getString(ResourceIds1.styleMood);
            case "Mother's Day": return context.getString(ResourceIds1.styleMothersDay);
            case "Neon": return context.getString(ResourceIds1.styleNeon);
            case "Nature Sticker": return context.getString(ResourceIds1.styleNatureSticker);
            case "New Year": return context.getString(ResourceIds1.styleNewYear);
            case "New Year Party": return context.getString(ResourceIds1.styleNewYearParty);
            // "Normal" and "Other" are ordinary keys here; titles that match nothing are handled
            // by the default branch, not by "Other".
            case "Normal": return context.getString(ResourceIds1.styleNormal);
            case "Other": return context.getString(ResourceIds1.styleOther);
            case "Panda": return context.getString(ResourceIds1.stylePanda);
            case "Paper": return context.getString(ResourceIds1.stylePaper);
            case "Painting": return context.getString(ResourceIds1.stylePainting);
            case "Pink Heart": return context.getString(ResourceIds1.stylePinkHeart);
            case "Polaroid": return context.getString(ResourceIds1.stylePolaroid);
            case "Raindrop": return context.getString(ResourceIds1.styleRaindrop);
            case "Recent": return context.getString(ResourceIds1.styleRecent);
            case "Retro Dots": return context.getString(ResourceIds1.styleRetroDots);
            case "School": return context.getString(ResourceIds1.styleSchool);
            case "School Life": return context.getString(ResourceIds1.styleSchoolLife);
            case "Shining": return context.getString(ResourceIds1.styleShining);
            case "Simple": return context.getString(ResourceIds1.styleSimple);
            case "Spring": return context.getString(ResourceIds1.styleSpring);
            case "Spring Prelude": return context.getString(ResourceIds1.styleSpringPrelude);
            case "Story": return context.getString(ResourceIds1.styleStory);
            case "Summer": return context.getString(ResourceIds1.styleSummer);
            case "Sunny Doll": return context.getString(ResourceIds1.styleSunnyDoll);
            case "Super Dad": return context.getString(ResourceIds1.styleSuperDad);
            case "Super Mom": return context.getString(ResourceIds1.styleSuperMom);
            case "Tags": return context.getString(ResourceIds1.styleTags);
            case "Thanksgiving": return context.getString(ResourceIds1.styleThanksgiving);
            case "Tattoo": return context.getString(ResourceIds1.styleTattoo);
            case "Texture": return context.getString(ResourceIds1.styleTexture);
            case "Trick Treat": return context.getString(ResourceIds1.styleTrickTreat);
            case "True Love": return context.getString(ResourceIds1.styleTrueLove);
            case "Travel": return context.getString(ResourceIds1.styleTravel);
            case "Valentine": return context.getString(ResourceIds1.styleValentine);
            case "Valentine's Day": return context.getString(ResourceIds1.styleValentinesDay);
            case "Weather": return context.getString(ResourceIds1.styleWeather);
            case "Welcome 2024": return context.getString(ResourceIds1.styleWelcome2024);
            case "Winter": return context.getString(ResourceIds1.styleWinter);
            // To add a title, add a case with the exact key and a field on ResourceIds1 that
            // points at a string resource; without both, the title still shows, only untranslated
            // through the default branch.
            case "Winter Holiday": return context.getString(ResourceIds1.styleWinterHoliday);

            // Returning the input instead of "" keeps unknown titles visible in their original
            // form; for example, "Brand New Style" comes back as "Brand New Style".
            default: return title;  // 如果没有匹配，返回原字符串
        }
    }

}
