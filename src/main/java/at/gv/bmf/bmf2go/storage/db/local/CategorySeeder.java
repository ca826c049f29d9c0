/*
 * Builds the fixed reference rows that seed the local database: business booking categories,
 * flat-rate occupation groups and private deduction categories. Each row is an entity made from
 * literal values, mostly an id, a code, a display name, a description and one semicolon-separated
 * keyword string. Every builder makes and fills a new ArrayList on each call, so no state is
 * shared and a caller may change the list it gets. populateDatabase is where they meet: it builds
 * each list and hands it to one DAO of the given AppDatabase. privateCategories also appends the
 * rows from workspaceCategories, so its list ends with the ids that helper makes.
 */
package at.gv.bmf.bmf2go.storage.db.local;

import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and the class has no fields, so it is used without an instance, and
 * results depend only on the literals below.
 */
public class CategorySeeder {

    /**
     * Returns 44 rows with ids 1 to 44 in list order. Codes repeat: 9130 is used by ids 8 to 15,
     * 9160 by 16 to 18 and 9230 by 28 to 44. So the id, not the code, is what tells one row apart
     * from another. The sixth constructor argument is true only for ids 1 to 4 and false for every
     * later row.
     */
    public static List<CategoryEntity> businessCategories() {
        List<CategoryEntity> items = new ArrayList<>();
        // The keyword argument is a single string with items split by semicolons. One item may
        // hold spaces or punctuation, as in id 21, so any code that reads it must split on ';'
        // only and not on whitespace.
        items.add(new CategoryEntity(1L, "9040", "Erlöse", "Warenverkauf;Dienstleistung;Anzahlung;Warenentnahme;Umsatz;Einnahme;Service;Akonto;Akontozahlung;Anzahlung",
                "Übliche laufende Geschäftstätigkeit aus Kernbereich", true));
        items.add(new CategoryEntity(2L, "9050", "Erlöse § 109a", "Versicherungsmakler;Vortragender;Lehrender;Workshop;Training;Kurs;Seminar;Vorstand;Beirat;Kontrollausschuss;Kuratorium;Rede;Dozent;Lehrauftrag",
                "Vortrag, Lehre, Aufsichtsrat, Stiftungsvorstand, Freier Dienstvertrag", true));
        // Many words here, such as Laptop, Drucker or Schreibtisch, also appear in the keyword
        // strings of ids 8, 9 and 13. A search by keyword can therefore match this income row and
        // several expense rows at once.
        items.add(new CategoryEntity(3L, "9060", "Anlagenverkauf", "Veräußerung;Aktenvernichter;Archivregal;Außenstrahler;Bistrotisch;Büroausstattung;Bürocontainer;Büroeinrichtung;Bürogeräte;Büromaschinen;Büromöbel;Büromobiliar;Büroregal;Chefsessel;Computer;Computer-Zubehör;Computermaus;Computermöbel;Computerschrank;Computertisch;Desktop-Computer;Drucker;Einrichtungsgegenstände;Empfangstheke;Festplatte;Feuerschutzschrank;Geldscheinprüfer;Geldzählmaschine;Gerätschaft;Hängeregisterschrank;Hardware;Heizlüfter;Hochcontainer;Hocker;IT;Kaffeautomat;Kaffeemaschine;Kaffemachine;Kassenschublade;Klapprechner;Klapptisch;Konferenztisch;Laptop;Loungemöbel;Mobilrechner;Notebook;PC;Personalcomputer;Polstermöbel;Präsentationsvitrine;Rechner;Regal;Regalsystem;Rollcontainer;Rollladenschrank;Scanner;Schaukasten;Schiebetürenschrank;Schneidemaschine;Schrank;Schränke;Schreibtisch;Server;Serverschrank;Servierwagen;Sessel;Sicherheitsschrank;Sitzmöbel;Smartphone;Standcontainer;Stehleuchte;Stehtisch;Stuhl;Tablets;Tafel;Telefon;Tisch;Tischtrennwand;Tresor;Ultrabooks;Vitrine;Werkzeug;Wertschutzschrank",
                "Betriebliche Maschine, Computer, Büroeinrichtung…", true));
        items.add(new CategoryEntity(4L, "9090", "Übrige Erlöse", "Miete;Schadenersatz;Entschädigung;Ersatz;Rückzahlung;Wiedergutmachung;Kompensation;Reparation",
                "Nicht laufende, übliche Geschäftstätigkeit wie Miete, Versicherungsentschädigungen", true));
        items.add(new CategoryEntity(5L, "9100", "Wareneinkauf", "Waren;Handelswaren;Rohstoffe;Hilfsstoffe;Arbeitsmaterial",
                "Waren, Arbeitsmaterial, Roh- und Hilfsstoffe", false));
        items.add(new CategoryEntity(6L, "9110", "Fremdleistungen", "Provision;Leiharbeit;Werkvertrag;Personal;Honorare;Leasing;Überlassung;Bonus;Personalvermittlung;Prämie;Temporärarbeit;Zeitarbeit;Gage",
                "wie Leiharbeit, Provision, externes Personal und Werkvertrag", false));
        items.add(new CategoryEntity(7L, "9120", "Personal", "Löhne;Gehälter;Mitarbeitervorsorgekassa;Dienstgeberbeitrag;Dienstgeberzuschlag;Kommunalsteuer;Sozialversicherung;Angestellte;Arbeitnehmer;Entlohnung;Lohn",
                "Eigenes, angestelltes Personal (Löhne und Gehälter inkl. Lohnnebenkosten)", false));
        // Ids 8 to 15 use the longer constructor, which adds a boolean and an int. The boolean is
        // true in all eight. The int differs from row to row: 3 here, 1 for id 9, 0 for ids 10 and
        // 15, 40 for id 11, 10 for ids 12 and 13, and 8 for id 14.
        items.add(new CategoryEntity(8L, "9130", "EDV", "Laptop;PC;Drucker;Software;Server;Lizenzen;Android;Apple;Applikation;Berechtigung;Computer;Computerprogramm;Drucker;Festplatte;Hardware;IT;Klapprechner;Lenovo;LTE;Microsoft;Mobilrechner;Notebook;Personalcomputer;Printer;Programm;Rechner;Samsung;Scanner;Server;Smartphone;Software;Softwareanwendung;Softwaresystem;Ultrabooks;Zulassung",
                "Anlagegut aus dem EDV-Bereich (Laptop, Drucker, Server...)", false, true, 3));
        // Shares code 9130 with ids 8 and 10 to 15 and repeats much of id 13's keyword list, so
        // rows in this group differ in name, description and the trailing int rather than in code
        // or keywords.
        items.add(new CategoryEntity(9L, "9130", "Geringwertige Wirtschaftsgüter", "Laptop;Tastatur;Telefon;Tisch;Sessel;Werkzeuge;Büromaschinen;Büroausstattung;Büromöbel;Aktenvernichter;Akustikbilder;Archivregal;Außenstrahler;Beschilderung;Besteck;Bistrotische;Bodenschutzmatte;Büroausstattung;Büroeinrichtung;Bürogeräte;Büromaschinen;Büromöbel;Büromobiliar;Büroregal;Chefsessel;Computermöbel;Computerschrank;Computertisch;Deckenleuchten;Empfangstheke;Feuerschutzschrank;Flip-charts;Fußstütze;Garderobe;Garderobenschrank;Garderobenständer;Gartenmöbel;Gartenstühle;Gartentische;Geldscheinprüfer;Geldzählmaschine;Geldzählmaschinen;Gerätschaft;Geschirr;Grafikkarte;Hängeregisterschrank;Heizlüfter;Hochcontainer;Hocker;Kaffeautomat;Kaffeevollautomat;Kaffemachine;Kassenschublade;Klapptisch;Kleiderbügel;Konferenztisch;Laminiergerät;Laptop;Leuchte;Leuchten;Loungemöbel;Magnettafel;Mainboard;Maus;Moderationstafel;Netzteil;Polstermöbel;Präsentationsvitrine;Regal;Regalsystem;Regenschirmständer;Rollcontainer;Rollladenschrank;Schallschutz;Schaukasten;Schiebetürenschrank;Schlüsselkassette;Schmutzfangmatte;Schneidemaschine;Schrank;Schränke;Schreibtisch;Schreibtischleuchten;Serverschrank;Servierwagen;Sessel;Sicherheitsschrank;Sitzmöbel;Sonnenschirm;Soundkarten;SSD;Standcontainer;Stehhilfen;Stehleuchte;Stehtisch;Stuhl;Tafel;Tastatur;Tischtrennwand;Trennwand;Tresor;Türschilde;Ventilator;Vitrine;Wandgarderobe;Wertschutzschrank;Toner",
                "Anlagegüter mit Anschaffungskosten von maximal 400 €", false, true, 1));
        // Ids 10 and 15 are the two rows in the 9130 group whose trailing int is 0. Both ids 10
        // and 11 list Grundstück, Liegenschaft and Anwesen as keywords.
        items.add(new CategoryEntity(10L, "9130", "Grundstücke", "Grundstück;Fläche;Flur;Stück Land;Gelände;Anwesen;Liegenschaft;Parzelle;Pacht",
                "Betrieblich genutzter Grund und Boden", false, true, 0));
        items.add(new CategoryEntity(11L, "9130", "Bauten", "Liegenschaft;Bauwerk;Bau;Anwesen;Grundstück;Haus und Grundstück;unbewegliches Sachgut;Objekt;Immobilie;Realitäten;Grundeigentum;Grundbesitz;Landbesitz",
                "Ausgaben für Gebäude und sonstige Bauten", false, true, 40));
        items.add(new CategoryEntity(12L, "9130", "Maschinen und Anlagen", "Maschine;Abziehlatte;Anwärmbrenner;Arbeitsbock;Arbeitstisch;Bau;Baueimer;Bauheizer;Baustelle;Baustellenradio;Baustützen;Bautrockner;Betonmischer;Betonrüttler;Bohre;Erdbohrer;Feile;Flaschenzug;Fräse;Fugenschneider;Gasflasche;Gaskartusche;Generator;Handsäge;Heißkleber;Heißluftfön;Hobel;Hobel;Holzspalter",
                "Technischen Anlagen, Werkzeug, Geräte", false, true, 10));
        items.add(new CategoryEntity(13L, "9130", "Betriebs- und Geschäftsausstattung ", "Schreibtisch;Schrank;Möbel;Büroeinrichtung;Büroausstattung;Aktenvernichter;Akustikbilder;Archivregal;Außenstrahler;Beschilderung;Besteck;Bistrotische;Bodenschutzmatte;Büroausstattung;Bürogeräte;Büromaschinen;Büromöbel;Büromobiliar;Büroregal;Chefsessel;Computermöbel;Computerschrank;Computertisch;Deckenleuchten;Empfangstheke;Feuerschutzschrank;Flip-Charts;Fußstütze;Garderobe;Garderobenschrank;Garderobenständer;Gartenmöbel;Gartenstühle;Gartentische;Geldscheinprüfer;Geldzählmaschine;Geldzählmaschinen;Gerätschaft;Geschirr;Grafikkarte;Hängeregisterschrank;Heizlüfter;Hochcontainer;Hocker;Kaffeautomat;Kaffeevollautomat;Kaffemachine;Kassenschublade;Klapptisch;Kleiderbügel;Konferenztisch;Laminiergerät;Laptop;Leuchte;Leuchten;Loungemöbel;Magnettafel;Mainboard;Maus;Moderationstafel;Netzteil;Polstermöbel;Präsentationsvitrine;Regal;Regalsystem;Regenschirmständer;Rollcontainer;Rollladenschrank;Schallschutz;Schaukasten;Schiebetürenschrank;Schlüsselkassette;Schmutzfangmatte;Schneidemaschine;Schrank;Schränke;Schreibtisch;Schreibtischleuchten;Serverschrank;Servierwagen;Sessel;Sicherheitsschrank;Sitzmöbel;Sonnenschirm;Soundkarten;SSD;Standcontainer;Stehhilfen;Stehleuchte;Stehtisch;Stuhl;Tafel;Tastatur;Telefon;Tisch;Tischtrennwand;Trennwand;Tresor;Türschilde;Ventilator;Vitrine;Wandgarderobe;Werkzeuge;Wertschutzschrank;Folien;Farbband;Pult;Sekretär;Kasten;Spind;Inventar",
                "Büro- und Betriebseinrichtung (Sessel, Tische...)", false, true, 10));
        // The keyword list mixes generic vehicle words with brand names, and some entries repeat
        // with different case (PKW, MINI/Mini). Any case-insensitive lookup would treat those as
        // one term.
        items.add(new CategoryEntity(14L, "9130", "Pkw", "Auto;Kfz;Fahrzeug;PKW;Motorwagen;Wagen;Personenwagen;Personenkraftwagen;Automobil;Kraftfahrzeug;Gefährt;Vehikel;Auto;Kraftwagen;AlfaRomeo;AstonMartin;Audi;BMW;BMWi;Bugatti;Cadillac;Chevrolet;Chrysler;Citroen;Cobra;Dacia;Daewoo;Daihatsu;Dodge;Ferrari;Fiat;Ford;GMC;Honda;Hyundai;Infiniti;Isuzu;Jaguar;Jeep;Kia;Lada;Lamborghini;Lancia;LandRover;Lexus;Marcos;Maserati;Mazda;Mercedes-Benz;MINI;Mini;Mitsubishi;Nissan;Opel;Peugeot;Porsche;Proton;Renault;Rolls-Royce;Rover;Saab;Seat;Skoda;Smart;Subaru;Suzuki;Talbot;Tata;Tesla;Toyota;Trabant;Triumph;Volvo;VW",
                "Anschaffung vorwiegend betrieblich genutzter Pkw", false, true, 8));
        items.add(new CategoryEntity(15L, "9130", "Wertpapiere", "Anteilschein;Anteilsschein;Schuldverschreibung;Obligation;festverzinsliches Wertpapier;Bond;Rentenpapier;Sondervermögen;Investmentfonds",
                "Finanzanlagen wie Aktien, Anleihen, Fonds", false, true, 0));
        // From here on the short constructor is used again, so ids 16 onward carry no extra
        // boolean or int. Ids 16 to 18 share code 9160, and Maut appears in both 16 and 18.
        items.add(new CategoryEntity(16L, "9160", "Reisespesen", "Fahrtspesen;Bus;Fahrschein;Straßenbahn;U-Bahn;Zug;Bahn;Taxi;Hotel;Unterkunft;Übernachtung;Flug;Flugzeug;Aeroplan;Autobus;Bahn;Bed;BedandBreakfast;Billett;Diäten;Dienstreise;Eintrittskarte;Eisenbahn;Eisenbahnzug;Fahrausweis;Fahrkarte;Fahrrad;Fahrschein;Flugreise;Frühstück;Gasthaus;Gasthof;Hotel;Karte;Luftreise;Maut;Mautgebühr;Metro;Nächtigung;Nächtigungsgeld;Nebenspesen;öffentliche;öffentlicheVerkehrsmittel;ÖffentlicherVerker;Öffi;Öffis;Omnibus;Pension;Reise;Reisediaäten;Reisekosten;Reisespesen;Sachversicherung;Schiff;Spesen;Stadtbahn;Straßenbahn;Tagesdiäten;Tagesgeld;Taxi;Taxikosten;Ticket;Tram;Trinkgeld;U-Bahn;Ubahn;Übernachtung;Untergrundbahn;Unterkunft;Verpflegung;Voucher;Zug",
                "Bahnkarte, Flugticket, Taxi, Nächtigung…", false));
        // Auto, Kfz and PKW also appear in ids 14 and 18, so these three rows compete for the same
        // vehicle keywords and differ only in their other terms.
        items.add(new CategoryEntity(17L, "9160", "Kilometergeld", "Auto;Kfz;PKW;Fahrzeug;amtliches;Amtliches Kilometergeld;Kilometer;Kilometergeld;Moped;Motor;Motorfahrrad;Motorrad;PKW",
                "betriebliche Fahrt mit Privatauto", false));
        items.add(new CategoryEntity(18L, "9160", "Betriebsausgaben PKW", "Auto;Kfz;Pkw;Fahrzeug;Tanken;Werkstatt;Reparatur;Autobahnvignette;Treibstoff;Parkscheine;Parken;ARBÖ;Autobahnpickerl;Autofahrerclub;Automobil;Benzin;Betrieb;Brennstoff;Dienstfahrt;Diesel;Fehlerbeseitigung;Gefährt;Instandsetzung;KFZ;Kraftfahrzeug;Kraftstoff;Mangelbeseitigung;Maut;Mautgebühr;Mautpickerl;Mautvignette;Moped;Motor;Motorfahrrad;Motorrad;Motorwagen;ÖAMTC;Öl;Parkgebühr;Parkhaus;Personenkraftwagen;Personenwagen;Pickerl;PKW;Rad;Reparatur;Scheibenwischer;Sprit;Tanken;Tankrechnung;VCÖ;Vehikel;Vignette;Wagen;Wartung",
                "Für vorwiegend betriebliche Nutzung (Tanken, Reparatur, Vignette...)", false));
        // Leasing is listed here and in id 6, and Pacht here and in id 10, so a keyword hit alone
        // cannot pick one of those rows.
        items.add(new CategoryEntity(19L, "9180", "Miete", "Miete;Pacht;Leasing;Pkw-Leasing;Auto-Leasing;KfZ-Leasing;Lizenzgebühren;Mietpreis;Mietbetrag;Leihgebühr;Mietzins;Zins;Verpachtung;Pacht;Vermietung",
                "Büro, Pacht, Leasing von Maschinen oder Fahrzeugen…", false));
        items.add(new CategoryEntity(20L, "9220", "Zinsen", "Zinsen Kreditrahmen;Kreditüberziehungsrahmen;Darlehen;Hypothekarkredite;Verzinsung",
                "Für Kredite, Darlehen, Provisionen…", false));
        // Some items hold a full name with a bracketed short form, for example the GSVG entry.
        // Because only ';' splits items, each such phrase stays one keyword, spaces and brackets
        // included.
        items.add(new CategoryEntity(21L, "9225", "Sozialversicherung", "SVA (Sozialversicherungsanstalt der gewerblichen Wirtschaft);Gewerblichen Sozialversicherungsgesetz (GSVG);Freiberuflich Selbstständigen-Sozialversicherungsgesetz (FSVG);Bauern-Sozialversicherungsgesetz (BSVG);Pflichtbeiträge;Sozialversicherung;Pflicht;Pflichtbeitrag;Pflichtversicherung;Versicherung",
                "Eigene Pflichversicherung (wie GSVG-Beiträge)", false));
        // Ids 22 to 25 each have their own code, from 9243 to 9246. All four start with Spende and
        // three of them end with the same Zuwendung/Förderung/Beitrag words. So the remaining
        // terms are what separate these donation rows from each other.
        items.add(new CategoryEntity(22L, "9243", "Spende Museen", "Spende;Museum;Forschungs- und Lehreinrichtungen;Kultureinrichtungen;Bildung;Zuwendung;Förderung;Beitrag;Förderbeitrag",
                "Museum, Universität, Kulturvereine…", false));
        items.add(new CategoryEntity(23L, "9244", "Spende an mildtätige Organisationen", "Spende;Kinder;Armut;Not;Humanitäre Spenden;Entwicklungshilfe;Hilfe;Pflegeheim;Blindenverein;Behinderung;Entwicklungsländer;Verband;humanitäre Organisation;Zuwendung;Förderung;Beitrag;Förderbeitrag",
                "Entwicklungshilfe, Pflegeheim, Kinderhilfe…", false));
        items.add(new CategoryEntity(24L, "9245", "Spende an Tierheime oder Umweltorganisationen", "Spende;Tiere;Pflanzen;Umwelt;Wasser;Erde;Aussterben;Tierschutzvereine;Pflanzenschutzvereine;Zuwendung;Förderung;Beitrag;Förderbeitrag",
                "Tier-, Arten- und Umweltschutz…", false));
        items.add(new CategoryEntity(25L, "9246", "Spende Feuerwehren", "Spende;Feuerwehr;Landesfeuerverband;Zuwendung;Förderung;Beitrag;Förderbeitrag",
                "Freiwillige Feuerwehr, Landesfeuerverband", false));
        // Ids 26 and 27 use codes 9261 and 9262 and also list Spende, adding to the rows that
        // share that keyword.
        items.add(new CategoryEntity(26L, "9261", "Zuwendungen Stiftungen", "Spende;Vermögensausstattung;Stiftung;Zusendung",
                "Widmung an eine gemeinnützige Stiftung", false));
        items.add(new CategoryEntity(27L, "9262", "Zuwendungen Innovationsstiftung für Bildung", "Spende;Innovation;Zuwendung",
                "Spenden an die Innovationsstiftung für Bildung", false));
        // Ids 28 to 44 all use code 9230, the largest group sharing one code in this list. The
        // keyword string is stored exactly as written, including its spacing.
        items.add(new CategoryEntity(28L, "9230", "Büromaterial", "Papier;Briefpapier;Kopierpapier;Aktenordner;Mappen;Büroklammern;Schreibmaterial;Tixo;Abroller;Addierstift;Adressbuch;Aktenordner;Aktenschnur;Anspitzer;Bleistift;Briefbeschwerer;Briefklemmer;Briefumschlag;Buntstift;Büroklammer;Durchschreibepapier;Falzmarke;Filzstift;Foldback-Klammer;Füllfederhalter;Gummiband;Gummifinger;Hängeregistratur;Hefter;Heftklammer;Heftstreifen;Kalender;Karteikarte;Klarsichthülle;Klebeband;Klebestift;Klebezettel;Klemmbinder;Klemmbrett;Klemmhandmappe;Kopierstift;Kugelschreiber;Lineal;Lochverstärkungsring;Löschpapier;Löschwiege;Luftpolstertasche;Mappe;Mauspad;Millimeterpapier;Müllsack;Musterklammer;Organizer;Overheadfolie;Paginierstempel;Papier;Planer;Pultordner;Radiergummi;Radiermesser;Registerblatt;Reißzwecke;Reiter;Ringbuch;Sammelmappe;Sammelordner;Schreibunterlage;Schriftgutbehälter;Stempel;Stempelkissen;Tintenkuli;Tintenlöscher;Tipp-Ex;Toner;Unterschriftenmappe;Versandtasche;Zentrierhilfe;Zettel; Tintenpatronen",
                "Bürobedarf wie Druckpapier, Ordner, Stifte", false));
        items.add(new CategoryEntity(29L, "9230", "Fachliteratur und -zeitschriften", "Buch;Zeitung;Zeitschrift;Magazine;Abonnement;Band;Lektüre;Gazette;Journal;Heft;Blatt;Illustrierte;Magazin;Publikumszeitschrift;Abo;Dauerbestellung",
                "Bücher, Zeitungen oder Zeitschriften", false));
        // Provider names such as A1, T-Mobile and Tele2 appear in both this row and id 31, so a
        // hit on one of them cannot choose between Internet and Telefon.
        items.add(new CategoryEntity(30L, "9230", "Internet", "Internet;UPC;Chello;A1;T-Mobile;Hutchison Drei;Hot;Telering;Tele2;Yesss;Internetprovider;Internet;Provider;Internetdienst;Internetdienstanbieter;internet provider;Internetanschluss;Web;Internet;Breitband;Glasfaser;5G;LTE",
                "Betrieblicher Anteil Internetgebühren", false));
        items.add(new CategoryEntity(31L, "9230", "Telefon", "A1;A1 Telekom Austria;Allianz;Bob;bob;Drei;eety;Festnetz;Flatrate;Freeeway;Gebühren;Grundgebühr;GSM;Handtelefon;Handtelefon;Handy;HELP mobile;Hot;HoT;Hutchison;Hutchison Drei;Kwikki;Liwest Mobil;Mass Response;MMS;Mobil;mobiles Telefon;Mobilfunk;Mobilfunknetz;Mobilfunktelefon;Mobiltelefon;Mobiltelefontarif;Mobiltelefonvertrag;Postpaid;Prepaid;Rapid Mobil;Saturn Mobil;SMS;spusu;T-Mobile;tele.ring;Tele2;Telefon;Telefonieren;Telekom;Telering;UPC mobile;VECTONE;VOLmobil;YES;YESS;Yesss;YESSS;YESSS!",
                "Betrieblicher Anteil Telefongebühren ", false));
        items.add(new CategoryEntity(32L, "9230", "Werbung und Repräsentation", "Design;Grafik;Firmenlogo;Website;Events;Adressaufkleber;Adressetiketten;Adwords;Aufkleber;Ausstellung;Autosticker;Autotürmagnete;Banner;Bauzaunbanner;Beachflags;Bierdeckel;Bodenaufkleber;Briefpapier;Briefsiegel;Briefumschläge;Broschüren;Design;Display;Etiketten;Event;Facebook;Fahne;Fahnen/Flaggen;Falzflyer;Firmenschild;Flagge;Flaschenanhänger;Flyer;Geschenk;Geschenk;Gestaltung;Getränkekarten;Glückwunsch;Google;Google Adwords;Grafik;Homepage;Homepages;Instagramm;Internetangebot;Internetauftritt;Internetpräsenz;Internetseite;Internetseite;Kalender;Kataloge;Konzept;Konzeption;Kundenstopper;Magnetschild;Marketing;Messe;Messestand;Netzauftritt;Online;Papiertasche;Papiertüten;Plakate;Plastikkarte;Pop-up;Poster;Posterdruck;Präsentatio;Präsentationsmappe;Roll Up;Sackerl;Schild;Schild;Speisekarte;Speisekarte;Stempel;Sticker;Sticker;Tasche;Taschen;Tüten;Twitter;Urkunde;Versandtaschen;Visitenkarten;Webangebot;Webauftritt;Webpräsenz;Webseite;Webseite;Website;Weihnacht;Weihnachtskarte;Werbeartikel;Werbebanner;Werbegeschenk;Werben;Werbeschilde;Werbesysteme;Werbetechnik",
                "Visitenkarten, Marketing, Trinkgeld, Plakate…", false));
        // Cafe, Essen and Lokal occur more than once in this list, and Cafe, Essen and Bewirtung
        // are also the whole keyword set of id 34. Every word that can select id 34 can therefore
        // also select this row.
        items.add(new CategoryEntity(33L, "9230", "Geschäftsessen", "Essen;Cafe;Restaurant;Trinken;Lebensmittel;Getränke;Speisen;Lokal;Verpflegung von Produktpräsentationen;geschäftlichen Meetings; Bewirtung;Bier;Bistro;Breakfast;Buffet;Cafe;Cafeteria;Casino;Catering;Coffee;Dinner;Drink;Ess;Esse;Essen;Esswaren;Fingerfood;Food;Frühstück;Gasthaus;Gasthof;Gaststätte;gaststätte;Gastwirtschaft;Gericht;Getränk;Heuriger;Imbiss;Jause;Kaffee;Kaffeehaus;Kantine;Kasino;Kost;Ladenlokal;Lokal;Lokal;Lunch;Lunchpaket;Mahl;Mahlzeit;Meeting;Mensa;Menü;Nahrung;Nahrungsmittel;Proviant;Restaurant;Snack;Speise;Speisen;Verköstigung;Verpflegung;Wein;Wirt;Wirtschaft;Wirtshaus",
                "Arbeitsessen, betriebliche Bewirtung ", false));
        // Id 34 is the only business row with an empty description, and its three keywords are all
        // found in id 33 as well.
        items.add(new CategoryEntity(34L, "9230", "Geschäftsessen (nicht abzugsfähig)", "Cafe;Essen;Bewirtung",
                "", false));
        items.add(new CategoryEntity(35L, "9230", "Versicherungen", "Risikoversicherung;Schadensversicherung;Hagelversicherung;Einbruchsversicherung;Produkthaftpflichtversicherung;Transportversicherung;Autoversicherung;E-Bike;Eigenheim;Einbruch;Fahrradversicherung;Haftpflicht;Haushalts;Hunde;Insassenunfall;Kasko;Katzen;Kfz;Motorradversicherung;Pannenhilfe;Privath;Rechtsschutz;Reisev;Risiko;Schaden;Unfall;Unfallhilfe;Vollkasko",
                "Betriebsversicherung, Haftpflichtversicherung…", false));
        items.add(new CategoryEntity(36L, "9230", "Beratung", "Unternehmensberatung;Consulting;Besprechung;Beratung;Konsultation;Gespräch;Steuerberatung;Rechtsanwältin;Rechtsanwalt;Notar;Notarin;Mediation;Farbberatung;Stilberatung;Imageberatung;Experte;Expertin;Businesscoach",
                "Consulting, Steuerberatung, Rechtsberatung…", false));
        // Workshop, Training, Kurs and Seminar also appear in id 2, so the same words lead to an
        // income row and an expense row.
        items.add(new CategoryEntity(37L, "9230", "Aus- und Fortbildung", "Lehrgang;Lehrgänge;Schulung;Zertifikat;Zertifizierung;Prüfung;Schule;Spezialisierung;Sprachkurs;Workshop;Training;Kurs;Seminar;Weiterbildung;Bildungsmaßnahme;Lehrgang;Firmenseminar;Arbeitstagung;Fortbildung;Umschulung",
                "Seminare, Kurse, Umschulungen…", false));
        items.add(new CategoryEntity(38L, "9230", "Gebühren", "Gebühr;Beitrag;Post;Grundumlage;Kammerumlage;Kammer;Gemeindeabgaben;Gemeinde;Umlage",
                "Post, Grund- und Kammerumlage, Gemeindeabgaben", false));
        items.add(new CategoryEntity(39L, "9230", "Spesen des Geldverkehrs", "Konto;Quartalsabschluss;Gebühren;Bank;Bankmatkarte;Kreditkarte;Buchungsgebühren;Buchungskosten;Kontoauszug;Depot;Spesen",
                "Kontoführung, Depotgebühren, Überweisungsspesen…", false));
        items.add(new CategoryEntity(40L, "9230", "Instandhaltung", "Wartungsarbeiten;Anmalen;Ausmalen;Erneuerungen;Dachboden;Einbau;Erhaltung;Fehlerbeseitigung;Fenster;Heizung;Installateuer;Maler;Pflege;Reparatur;Therme;Rohr;Spengler;Verbesserung;Rauchfangkehrer;Rauchfangkehrung",
                "Wartung, Reparaturen, Erneuerungen, Malerarbeiten…", false));
        items.add(new CategoryEntity(41L, "9230", "Betriebskosten", "Beheizung;Beleuchtung;Heizung;Strom;Wasser;Müll;Reinigung;Müllabfuhr;Müllentsorgung;Abwasser;Kanal;Verbrauchsabrechnung;Kanalräumung;Entrümpelung;Schneeräumung;Schnee;Lift;Hausbetreuung;Hausverwaltung",
                "Heizung, Strom, Wasser, Müll, Reinigung, Büro…", false));
        items.add(new CategoryEntity(42L, "9230", "Übrige Ausgaben", "Berufsbekleidung;Arbeitshose;Arbeitsmantel;Arbeitsschürze;Helm;Handschuhe;Schuhe;Hose;Bekleidung;Gewand;Uniform;Garderobe;Klamotten;Outfit;Arbeitshandschuhe;Kochjacke;Jacke;Hose;Latzhose;Overall;Hemd;Weste;Arbeitskittel;Arbeitsschuhe;Warnschutzbekleidung;Arbeitsschutz;Berufsmantel;Absturzsicherung;Fußschutz;Kopschutz;Helm;Wetterschutz",
                "wie Arbeitskleidung, branchenspezifische Ausgaben", false));
        // Keywords here describe fines and traffic offences; the description gives those as the
        // examples for this row.
        items.add(new CategoryEntity(43L, "9230", "nicht abzugsfähige Ausgaben", "Strafe;Strafmandat;Buße;Geldbuße;Parkstrafe;Strafzettel;Organstrafverfügung;Anzeige;Anonymverfügung;Strafverfügung;Kurzparkzone;Radar;Ampel;Parkverbot;Halteverbot;Verwaltungsstrafe;Polizeistrafen;Polizei;Falschparken",
                "wie Strafen oder Geldbuße", false));
        // Last row, id 44. The next builder starts again at id 1, so ids are unique only within
        // one list and entity type, not across the three lists.
        items.add(new CategoryEntity(44L, "9230", "private Ausgaben", "Privat;Privatanteil",
                "Für die Erfassung von Privatanteilen (z.B. bei Telefonkosten, Internetkosten, usw.)", false));
        // Returns the list as built, in id order, with no sorting or check for duplicate ids or
        // codes.
        return items;
    }

    /**
     * Returns 11 occupation groups with ids 1 to 11. Each has a name, a description, a percentage
     * as a double and two ints. The first int matches the maximum given in the description, in
     * cents: 2.628 € gives 262800. The second int matches the minimum the same way and is non-zero
     * only for id 11, where 438 € gives 43800.
     */
    public static List<OccupationGroupEntity> flatRateEntries() {
        List<OccupationGroupEntity> items = new ArrayList();
        // The no-flat-rate row passes 0.0 and two zeros, in line with its description that actual
        // receipts are used instead.
        items.add(new OccupationGroupEntity(1L, "Keine Pauschalierung", "Berücksichtigung von tatsächlichen Werbungskosten laut Belegerfassung", 0.0, 0, 0));
        items.add(new OccupationGroupEntity(2L, "Artisten", "Pauschale 5% der Bemessungsgrundlage, maximal 2.628\u00a0€ jährlich", 5.0, 262800, 0));
        // The "\n" splits the description into a condition line and a rate line. The + joins two
        // literals when the code is compiled, so no string is built at run time.
        items.add(new OccupationGroupEntity(3L, "Bühnenangehörige", "Soweit sie dem Schauspielergesetz unterliegen, andere auf Bühnen auftretende Personen, Filmschauspieler.\n" +
                "Pauschale 5% der Bemessungsgrundlage, maximal 2.628\u00a0€ jährlich", 5.0, 262800, 0));
        // The rate is a double so that fractional rates like 7,5% fit as 7.5, while the cap is an
        // int in cents: 3.942 € becomes 394200.
        items.add(new OccupationGroupEntity(4L, "Fernsehschaffende", "Soweit sie regelmäßig (mehrmals im Monat) auf dem Bildschirm erscheinen.\n" +
                "Pauschale 7,5% der Bemessungsgrundlage, maximal 3.942\u00a0€ jährlich", 7.5, 394200, 0));
        // Ids 5, 6, 7 and 10 differ in cap at the same or similar rate: 5% with 175200 here, 10%
        // with 262800 for id 6, 15% with 350400 for id 7 and 5% with 219000 for id 10. Each int
        // agrees with its own description.
        items.add(new OccupationGroupEntity(5L, "Forstarbeiter ohne Motorsäge, Förster im Revierdienst und Berufsjäger im Revierdienst", "Pauschale 5 % der Bemessungsgrundlage, maximal 1.752\u00a0€ jährlich", 5.0, 175200, 0));
        items.add(new OccupationGroupEntity(6L, "Forstarbeiter mit Motorsäge", "Pauschale 10 % der Bemessungsgrundlage, maximal 2.628\u00a0€ jährlich", 10.0, 262800, 0));
        items.add(new OccupationGroupEntity(7L, "Hausbesorger", "Pauschale 15 % der Bemessungsgrundlage, maximal 3.504\u00a0€ jährlich", 15.0, 350400, 0));
        items.add(new OccupationGroupEntity(8L, "Journalisten", "Pauschale 7,5 % der Bemessungsgrundlage, maximal 3.942\u00a0€ jährlich", 7.5, 394200, 0));
        items.add(new OccupationGroupEntity(9L, "Musiker", "Pauschale 5 % der Bemessungsgrundlage, maximal 2.628\u00a0€ jährlich", 5.0, 262800, 0));
        items.add(new OccupationGroupEntity(10L, "Vertreter", "Soweit sie ausschließlich diese Tätigkeit ausüben und mindestens 50 % der Gesamtarbeitszeit im Außendienst verbringen.\n" +
                "Pauschale 5 % der Bemessungsgrundlage, maximal 2.190\u00a0€ jährlich", 5.0, 219000, 0));
        // The only group with a lower bound. Both 262800 for the 2.628 € maximum and 43800 for the
        // 438 € minimum follow the same cents rule as the other rows.
        items.add(new OccupationGroupEntity(11L, "Mitglieder einer Stadt-, Gemeinde- oder Ortsvertretung", "Pauschale 15 % der Bemessungsgrundlage, mindestens 438\u00a0€ und maximal 2.628\u00a0€ jährlich", 15.0, 262800, 43800));
        return items;
    }

    /**
     * Builds ids 1 to 20 here, then appends ids 21 to 23 from workspaceCategories, so the result
     * has 23 rows in id order. Unlike CategoryEntity, this constructor takes the description
     * before the keyword string and ends with a Type instead of booleans.
     */
    public static List<PrivateCategoryEntity> privateCategories() {
        List<PrivateCategoryEntity> items = new ArrayList();
        // A local alias for the enum constant that only shortens the calls below; it refers to the
        // same constant. The same pattern is used for each later type.
        PrivateCategoryEntity.Type INCOME_RELATED = PrivateCategoryEntity.Type.INCOME_RELATED;

        // The keyword string is joined from literals with +. Each piece ends in a semicolon so
        // that the last word of one piece does not run into the first word of the next. Pieces
        // ending in "; " make the following keyword start with a space.
        items.add(new PrivateCategoryEntity(1L,"719","Arbeitsmittel", "Wie Telefon, Fax, Laptop",
                "Werbungskosten;Arbeitsmittel;Laptop;Tastatur;Telefon;Werkzeuge;Büromaschinen;" +
                        "Aktenvernichter;Flip-Charts;Gerätschaft;Grafikkarte;Kassenschublade;Laptop;" +
                        "Magnettafel;Mainboard;Maus;Moderationstafel;Netzteil;Präsentationsvitrine;Schlüsselkassette;Sessel;Soundkarten;" +
                        "SSD;Tafel;Tastatur;Tischtrennwand;Trennwand;Tresor;Toner;" +
                        "PC;Drucker;Software;Server;Lizenzen;Android;Apple;Applikation;Berechtigung;Computer;Computerprogramm;Festplatte;" +
                        "Hardware;IT;Klapprechner;Lenovo;LTE;Microsoft;Mobilrechner;Notebook;Personalcomputer;Printer;" +
                        "Programm;Rechner;Samsung;Scanner;Server;Smartphone;Software;Softwareanwendung;Softwaresystem;Ultrabooks;Zulassung; " +
                        "Werkzeuge; Geringwertige Wirtschaftsgüter; GWG; Klaviernoten; " +
                        "Musikinstrument; Messer; Motorsäge; Schreibmaschine; Präsentationskoffer; berufssspezifische Ausgaben; Diktiergerät",
                INCOME_RELATED));
        // Shares code 719 with id 1 and repeats most of its computer keywords. Only the added
        // vehicle words and the other name and description set the two rows apart.
        items.add(new PrivateCategoryEntity(2L, "719","Abschreibungen Arbeitsmittel","Jährliche Abschreibung für Arbeitsmittel über 800\u00a0€",
                "Werbungskosten;Arbeitsmittel;Laptop;PC;Drucker;Software;Server;Lizenzen;Android;Apple;Applikation;Berechtigung;Computer;Computerprogramm;Drucker;Festplatte;" +
                        "Hardware;IT;Klapprechner;Lenovo;LTE;Microsoft;Mobilrechner;Notebook;Personalcomputer;Printer;" +
                        "Programm;Rechner;Samsung;Scanner;Server;Smartphone;Software;Softwareanwendung;Softwaresystem;Ultrabooks;" +
                        "Werkzeuge;Kraftfahrzeug;PKW;Auto;Musikinstrument;Messer;Motorsäge;Schreibmaschine;berufssspezifische Ausgaben;Diktiergerät",
                INCOME_RELATED));

        // Ids 3 and 4 share code 717. Both include the keyword Werbungskosten, as do all
        // INCOME_RELATED rows from id 1 to 12.
        items.add(new PrivateCategoryEntity(3L, "717", "Gewerkschaft", "Beitrag für Gewerkschaft",
                "Gewerkschaft;Werbungskosten",
                INCOME_RELATED));
        items.add(new PrivateCategoryEntity(4L, "717", "Beiträge Berufsverbände / Interessensvertretungen", "Ausgaben für Mitgliedschaft bei Berufsverbänden, usw.",
                "Kammerumlage;Beitrag;Mitgliedsbeitrag;Werbungskosten",
                INCOME_RELATED));

        // Holds much the same keywords as business id 16, but here several compounds are written
        // with spaces, such as "Bed and Breakfast", where that row has BedandBreakfast.
        items.add(new PrivateCategoryEntity(5L, "721", "Reisespesen", "Bahnkarte, Flugticket, Taxi, Nächtigung…",
                "Werbungskosten;Fahrtspesen;Fahrtkosten;Bus;Fahrschein;Straßenbahn;U-Bahn;Zug;Bahn;Taxi;Hotel;" +
                        "Unterkunft;Übernachtung;Flug;Flugzeug;Aeroplan;Autobus;Bahn;Bed;Bed and Breakfast;Billett;Diäten;" +
                        "Dienstreise;Eintrittskarte;Eisenbahn;Eisenbahnzug;Fahrausweis;Fahrkarte;Fahrrad;Fahrschein;Flugreise;" +
                        "Frühstück;Gasthaus;Gasthof;Hotel;Karte;Luftreise;Maut;Mautgebühr;Metro;Nächtigung;Nächtigungsgeld;" +
                        "Nebenspesen;öffentliche;öffentliche Verkehrsmittel;Öffentlicher Verker;Öffi;Öffis;Omnibus;Pension;" +
                        "Reise;Reisediaäten;Reisekosten;Reisespesen;Sachversicherung;Schiff;Spesen;Stadtbahn;" +
                        "Straßenbahn;Tagesdiäten;Tagesgeld;Taxi;Taxikosten;Ticket;Tram;Trinkgeld;" +
                        "U-Bahn;Ubahn;Übernachtung;Untergrundbahn;Unterkunft;Verpflegung;Voucher;Zug",
                INCOME_RELATED));

        // Ids 6 and 7 each have their own code, 720 and 722, unlike the shared codes around them.
        items.add(new PrivateCategoryEntity(6L, "720", "Fachliteratur und –zeitschriften", "Berufsbezogene Bücher oder Zeitschriften",
                "Buch;Zeitung;Zeitschrift;Magazine;Abonnement;Band;Lektüre;Gazette;Journal;Heft;Blatt;Illustrierte;Magazin;Publikumszeitschrift;Abo;Dauerbestellung;Werbungskosten",
                INCOME_RELATED));

        items.add(new PrivateCategoryEntity(7L, "722", "Aus- und Fortbildung", "Berufsbezogene Seminare, Kurse, Umschulungen…",
                "Werbungskosten;Lehrgang;Lehrgänge;Schulung;Zertifikat;Zertifizierung;" +
                        "Prüfung;Schule;Spezialisierung;Sprachkurs;Workshop;Training;Kurs;Seminar;" +
                        "Weiterbildung;Bildungsmaßnahme;Lehrgang;Arbeitstagung;Fortbildung;Umschulung;" +
                        "Studium;Fortbildungskosten;Umschulungskosten;Studienbeitrag;Studienbeiträge",
                INCOME_RELATED));

        // Ids 8 to 12 share code 724. Only keyword content and name separate them, and ids 8 and 9
        // share provider names and the Pauschalabrechnung term.
        items.add(new PrivateCategoryEntity(8L, "724", "Internet", "Beruflich veranlasste Internetkosten",
                "Werbungskosten;Internet;UPC;Chello;A1;T-Mobile;Hutchison Drei;Hot;Telering;Tele2;Yesss;Internetprovider;Internet;Provider;Internetdienst;Internetdienstanbieter;internet provider;" +
                        "Internetanschluss;Web;Internet;Breitband;Glasfaser;5G;LTE;Providergebühr;Leitungskosten;Online-Gebühren;Pauschalabrechnung",
                INCOME_RELATED));
        items.add(new PrivateCategoryEntity(9L, "724", "Telefon", "Beruflich veranlasste Telefonkosten",
                "Werbungskosten;A1;A1 Telekom Austria;Allianz;Bob;bob;Drei;eety;Festnetz;Flatrate;Freeeway;Gebühren;Grundgebühr;GSM;" +
                        "Handtelefon;Handtelefon;Handy;HELP mobile;Hot;HoT;Hutchison;Hutchison Drei;" +
                        "Kwikki;Liwest Mobil;Mass Response;MMS;Mobil;mobiles Telefon;Mobilfunk;Mobilfunknetz;" +
                        "Mobilfunktelefon;Mobiltelefon;Mobiltelefontarif;Mobiltelefonvertrag;Postpaid;" +
                        "Prepaid;Rapid Mobil;Saturn Mobil;SMS;spusu;T-Mobile;tele.ring;Tele2;Telefon;" +
                        "Telefonieren;Telekom;Telering;UPC mobile;VECTONE;VOLmobil;YES;YESS;Yesss;YESSS;YESSS!;Pauschalabrechnung",
                INCOME_RELATED));
        // Besides motor vehicles this row adds Fahrrad and Fahrt, so a trip by bicycle falls under
        // the same keywords as one by car.
        items.add(new PrivateCategoryEntity(10L, "724", "Kilometergeld", "Berufliche Fahrten mit privatem Auto, Motorrad, Fahrrad",
                "Werbungskosten;Auto;Kfz;PKW;Fahrzeug;amtliches;Amtliches Kilometergeld;Kilometer;Kilometergeld;Moped;Motor;Motorfahrrad;Motorrad;PKW;Beifahrer;Fahrrad;Fahrt",
                INCOME_RELATED));
        items.add(new PrivateCategoryEntity(11L, "724", "Büromaterial und Porti", "Bürobedarf wie Druckpapier, Ordner, Stifte",
                "Werbungskosten;Papier;Briefpapier;Kopierpapier;Aktenordner;Mappen;Büroklammern;Schreibmaterial;Tixo;Abroller;Addierstift;Adressbuch;Aktenordner;Aktenschnur;Anspitzer;Bleistift;Briefbeschwerer;Briefklemmer;Briefumschlag;Buntstift;Büroklammer;Durchschreibepapier;Falzmarke;Filzstift;Foldback-Klammer;Füllfederhalter;Gummiband;Gummifinger;Hängeregistratur;Hefter;Heftklammer;Heftstreifen;Kalender;Karteikarte;Klarsichthülle;Klebeband;Klebestift;Klebezettel;Klemmbinder;Klemmbrett;Klemmhandmappe;Kopierstift;Kugelschreiber;Lineal;Lochverstärkungsring;Löschpapier;Löschwiege;Luftpolstertasche;Mappe;Mauspad;Millimeterpapier;Müllsack;Musterklammer;Organizer;Overheadfolie;Paginierstempel;Papier;Planer;Pultordner;Radiergummi;Radiermesser;Registerblatt;Reißzwecke;Reiter;Ringbuch;Sammelmappe;Sammelordner;Schreibunterlage;Schriftgutbehälter;Stempel;Stempelkissen;Tintenkuli;Tintenlöscher;Tipp-Ex;Toner;Unterschriftenmappe;Versandtasche;Zentrierhilfe;Zettel;Tintenpatronen",
                INCOME_RELATED));
        // This catch-all row lists Arbeitszimmer, which is also the only keyword of id 21, and
        // Versicherung twice. So a search for Arbeitszimmer matches both rows.
        items.add(new PrivateCategoryEntity(12L, "724", "Übrige beruflich veranlasste Werbungskosten", "Wie Arbeitskleidung, Arbeitszimmer…",
                "Werbungskosten;Berufsbekleidung;Arbeitshose;Arbeitsmantel;Arbeitsschürze;Helm;Handschuhe;Schuhe;Hose;Bekleidung;Gewand;Uniform;Garderobe;Klamotten;Outfit;Arbeitshandschuhe;Kochjacke;Jacke;Hose;Latzhose;Overall;Hemd;Weste;Arbeitskittel;Arbeitsschuhe;Warnschutzbekleidung;Arbeitsschutz;Berufsmantel;Absturzsicherung;Fußschutz;Kopschutz;Helm;Wetterschutz;tatsächliche KFZ-Kosten;Tanken;Treibstoff;Reparatur;Versicherung;Betriebskosten Auto;Arbeitszimmer;Mietkosten;Betriebskosten;Beheizung;Beleuchtung;Versicherung;Energiebezüge;Strom;Gas;Instandhaltung;Zinsen;Einrichtungsgegenstände;Finanzierungskosten;branchenspezifische Ausgaben;berufsspezifische Ausgaben;Fehlgelder;Betriebsratsumlage",
                INCOME_RELATED));

        // SPECIAL is used by one row only, id 13, with code 460.
        PrivateCategoryEntity.Type SPECIAL = PrivateCategoryEntity.Type.SPECIAL;
        items.add(new PrivateCategoryEntity(13L, "460", "Steuerberatung", "Ausgaben für Steuerberatung",
                "Sonderausgaben;Beratung;Steuerberatung;Consulting",
                SPECIAL));

        // EXTRAORDINARY covers ids 14 to 16. Their codes are 730, 735 and 476, so the codes within
        // this type are not in numeric order.
        PrivateCategoryEntity.Type EXTRAORDINARY = PrivateCategoryEntity.Type.EXTRAORDINARY;
        // Keywords begin with two group terms shared by ids 14 to 16, "Außergewöhnliche
        // Belastungen" and "eigene Außergewöhnliche Belastungen", followed by the items specific
        // to this row.
        items.add(new PrivateCategoryEntity(14L, "730", "Krankheitskosten", "Rezepte, Arztrechnung, Zahnarzt, Prothesen…",
                "Außergewöhnliche Belastungen;eigene Außergewöhnliche Belastungen;Arzt;Medikamente;Kurkosten;Rollstuhl;Hörgerät;" +
                        "Heilbehandlungen;Physiotherapien;Teraphien;Behandlungen;Spezialbehandlungen;Pädagoge;Neurologe;Orthopäde;" +
                        "Dentist;medizinische Geräte;Blutdruck;Blutzuckermessgeräg;Sauerstoffspender;Insulinpumpen;" +
                        "Krankenbett;Hebebühne;Honorare;Sehbehelfe;Brille;Kontaktlinse;homöopathische Präparate;" +
                        "Behandlungsbeiträge;Akupunktur;Psychotherapie; Krankenhaushonorare;Heilbehelfe;Gehbehelfe;" +
                        "Zahnersatz;Zahnbehandlung;Zahnspange;Krone;Brücke;Entbindungskosten;Fahrtkosten Spital;Fahrtkosten Arzt;Fahrtkosten Kurort",
                EXTRAORDINARY));
        items.add(new PrivateCategoryEntity(15L, "735", "Sonstige Außergewöhnliche Belastungen", "Ausgaben für sonstige Außergewöhnliche Belastungen",
                "Außergewöhnliche Belastungen;eigene Außergewöhnliche Belastungen;Pflegeheim;Pflegebedürftigkeit;Krankheit;Prozesskosten;Sachwalterschaft",
                EXTRAORDINARY));
        items.add(new PrivateCategoryEntity(16L, "476", "Hilfsmittel für eigene Behinderung", "Wie Rollstuhl, Hörgeräte…",
                "Außergewöhnliche Belastungen;eigene Außergewöhnliche Belastungen;Behinderung;Blindenhilfsmittel;Heilbehandlungen;" +
                        "Physiotherpien;Spezialbehandlungen;medizinische Geräte;Blutdruck;Blutzuckermessgeräg;" +
                        "Sauerstoffspender;Insulinpumpen;Krankenbett;Hebebühne;behindertengerechte Ausstattung Badezimmer;" +
                        "Wohnung;Wohnungsadaptierung;Spital;Krankenhaus;Therapie",
                EXTRAORDINARY));

        // EXTRAORDINARY_CHILD covers ids 17 to 19. Their codes are not numeric, and ids 17 and 18
        // share AGBEL_K. This works because the code is a String and nothing here parses it as a
        // number.
        PrivateCategoryEntity.Type EXTRAORDINARY_CHILD = PrivateCategoryEntity.Type.EXTRAORDINARY_CHILD;
        // Matches id 14 item for item except for the child group term at the start and the missing
        // Entbindungskosten, so the Type and that group term are what separate the adult and child
        // rows.
        items.add(new PrivateCategoryEntity(17L, "AGBEL_K", "Krankheitskosten Kind", "Rezepte, Arztrechnung, Zahnarzt, Prothesen…",
                "Außergewöhnliche Belastungen;" +
                        "Außergewöhnliche Belastungen Kind;" +
                        "Arzt;Medikamente;Kurkosten;Rollstuhl;Hörgerät;" +
                        "Heilbehandlungen;Physiotherapien;Teraphien;Behandlungen;Spezialbehandlungen;Pädagoge;Neurologe;Orthopäde;" +
                        "Dentist;medizinische Geräte;Blutdruck;Blutzuckermessgeräg;Sauerstoffspender;Insulinpumpen;" +
                        "Krankenbett;Hebebühne;Honorare;Sehbehelfe;Brille;Kontaktlinse;homöopathische Präparate;" +
                        "Behandlungsbeiträge;Akupunktur;Psychotherapie; Krankenhaushonorare;Heilbehelfe;Gehbehelfe;" +
                        "Zahnersatz;Zahnbehandlung;Zahnspange;Krone;Brücke;Fahrtkosten Spital;Fahrtkosten Arzt;Fahrtkosten Kurort",
                EXTRAORDINARY_CHILD));
        items.add(new PrivateCategoryEntity(18L, "AGBEL_K", "Sonstige Außergewöhnliche Belastungen Kind", "Sonstige Außergewöhnliche Belastungen für Kinder",
                "Außergewöhnliche Belastungen;Außergewöhnliche Belastungen Kind;Kinder;Pflegebedürftigkeit;Pflegekosten", EXTRAORDINARY_CHILD));
        // Mirrors id 16 for a child, adding the Kinder keyword. Its code KZ71_K differs from the
        // AGBEL_K shared by ids 17 and 18.
        items.add(new PrivateCategoryEntity(19L, "KZ71_K", "Hilfsmittel für behindertes Kind", "Wie Rollstuhl, Hörgeräte…",
                "Außergewöhnliche Belastungen;Außergewöhnliche Belastungen Kind;Kinder;Behinderung;Blindenhilfsmittel;" +
                        "Heilbehandlungen;Physiotherpien;Spezialbehandlungen;medizinische Geräte;Blutdruck;Blutzuckermessgeräg;" +
                        "Sauerstoffspender;Insulinpumpen;Krankenbett;Hebebühne;behindertengerechte Ausstattung Badezimmer;" +
                        "Wohnung;Wohnungsadaptierung;Spital;Krankenhaus;Therapie", EXTRAORDINARY_CHILD));

        // HOMEOFFICE is not its own enum constant but a second name for INCOME_RELATED. Id 20 is
        // therefore stored with the same type as ids 1 to 12 and cannot be told apart from them by
        // type.
        PrivateCategoryEntity.Type HOMEOFFICE = INCOME_RELATED;
        items.add(new PrivateCategoryEntity(20L, "158", "Mobiliar Homeoffice", "Ergonomisch geeignetes Mobiliar wie z. B. Schreibtisch, Drehstuhl, Schreibtischlampe",
                "Homeoffice;Schreibtisch;Drehstuhl;Schreibtischlampe;Bürosessel", HOMEOFFICE));
        // Appending after id 20 makes ids 21 to 23 follow in order. This works because items is a
        // mutable ArrayList created above.
        items.addAll(workspaceCategories());
        return items;
    }

    /**
     * Returns ids 21 to 23 on its own. privateCategories already includes these rows, so a caller
     * that stores both results would present the same three ids twice.
     */
    public static List<PrivateCategoryEntity> workspaceCategories() {
        List<PrivateCategoryEntity> items = new ArrayList();
        // WORKSPACE and DIGITALASSETS are both aliases for INCOME_RELATED, so all three rows here
        // share that type and no new constant is involved.
        PrivateCategoryEntity.Type WORKSPACE = PrivateCategoryEntity.Type.INCOME_RELATED;
        // Code 159 and the single keyword Arbeitszimmer; the same word is also in id 12's list.
        items.add(new PrivateCategoryEntity(21L, "159", "Arbeitszimmer", "Ausgaben für Arbeitszimmer", "Arbeitszimmer", WORKSPACE));
        PrivateCategoryEntity.Type DIGITALASSETS = PrivateCategoryEntity.Type.INCOME_RELATED;
        // Ids 22 and 23 share code 169 and the same keywords, PC, Laptop and Computer, so only
        // name and description separate them. The same three words also appear in ids 1 and 2.
        items.add(new PrivateCategoryEntity(22L, "169", "Digitale Arbeitsmittel", "Digitale Arbeitsmittel (z.B. Computer) ohne Kürzung um ein allfälliges Homeoffice-Pauschale",
                "PC;Laptop;Computer", DIGITALASSETS));
        items.add(new PrivateCategoryEntity(23L, "169", "Abschreibungen Digitale Arbeitsmittel","Jährliche Abschreibung für Digitale Arbeitsmittel über 800 €",
                "PC;Laptop;Computer",
                DIGITALASSETS));
        // Returns a new list, independent of the list privateCategories builds, which copies these
        // rows into its own list with addAll.
        return items;
    }

    /**
     * Each builder is called anew, so every run inserts freshly created entities. Business
     * categories go to getEmployerDao, private categories (including the workspace rows) to
     * getStatisticsDao, and occupation groups to insertOccupationGroups on getInvoiceDao. The
     * three calls run one after another with no catch here, so any exception from a DAO leaves
     * this method before the later inserts. What a second run does with ids already present is up
     * to those DAO methods.
     */
    public static void populateDatabase(AppDatabase db) {
        db.getEmployerDao().insertAll(businessCategories());
        db.getStatisticsDao().insertAll(privateCategories());
        db.getInvoiceDao().insertOccupationGroups(flatRateEntries());
    }
}
