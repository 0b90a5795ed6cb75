-- Sample data for phrasebook.db (served zipped as phrasebook.zip), built by build-data.sh with sqlite3.
-- Text is stored plain, in Spanish (es) and English (en). A category's names are PhrasebookText rows
-- that carry its categoryId; phrase rows carry an empty categoryId.
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE PhrasebookCategory (categoryId TEXT PRIMARY KEY, orderId TEXT NOT NULL);
CREATE TABLE PhrasebookPhrase (phraseId TEXT PRIMARY KEY, categoryId TEXT NOT NULL, isFavorite TEXT NOT NULL DEFAULT '0');
CREATE TABLE PhrasebookText (phraseId TEXT NOT NULL DEFAULT '', categoryId TEXT NOT NULL DEFAULT '', text TEXT NOT NULL,
  pronunciation TEXT NOT NULL DEFAULT '', languageCode TEXT NOT NULL);

-- Greetings
INSERT INTO PhrasebookCategory (categoryId, orderId) VALUES ('11', '1');
INSERT INTO PhrasebookText (categoryId, text, languageCode) VALUES ('11', 'Saludos', 'es');
INSERT INTO PhrasebookText (categoryId, text, languageCode) VALUES ('11', 'Greetings', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('101', '11');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('101', 'Hola', 'OH-lah', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('101', 'Hello', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('102', '11');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('102', 'Buenos días', 'BWEH-nohs DEE-ahs', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('102', 'Good morning', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('103', '11');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('103', 'Buenas noches', 'BWEH-nahs NOH-chehs', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('103', 'Good night', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('104', '11');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('104', 'Adiós', 'ah-DYOHS', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('104', 'Goodbye', 'en');

-- Basic phrases
INSERT INTO PhrasebookCategory (categoryId, orderId) VALUES ('12', '2');
INSERT INTO PhrasebookText (categoryId, text, languageCode) VALUES ('12', 'Frases básicas', 'es');
INSERT INTO PhrasebookText (categoryId, text, languageCode) VALUES ('12', 'Basic phrases', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('201', '12');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('201', 'Por favor', 'pohr fah-BOHR', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('201', 'Please', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('202', '12');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('202', 'Gracias', 'GRAH-syahs', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('202', 'Thank you', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('203', '12');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('203', 'Lo siento', 'loh SYEHN-toh', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('203', 'I''m sorry', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('204', '12');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('204', 'No entiendo', 'noh ehn-TYEHN-doh', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('204', 'I don''t understand', 'en');

-- Numbers
INSERT INTO PhrasebookCategory (categoryId, orderId) VALUES ('13', '3');
INSERT INTO PhrasebookText (categoryId, text, languageCode) VALUES ('13', 'Números', 'es');
INSERT INTO PhrasebookText (categoryId, text, languageCode) VALUES ('13', 'Numbers', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('301', '13');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('301', 'Uno', 'OO-noh', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('301', 'One', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('302', '13');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('302', 'Dos', 'dohs', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('302', 'Two', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('303', '13');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('303', 'Tres', 'trehs', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('303', 'Three', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('304', '13');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('304', 'Diez', 'dyehs', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('304', 'Ten', 'en');

-- Food and drink
INSERT INTO PhrasebookCategory (categoryId, orderId) VALUES ('14', '4');
INSERT INTO PhrasebookText (categoryId, text, languageCode) VALUES ('14', 'Comida y bebida', 'es');
INSERT INTO PhrasebookText (categoryId, text, languageCode) VALUES ('14', 'Food and drink', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('401', '14');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('401', 'La cuenta, por favor', 'lah KWEHN-tah pohr fah-BOHR', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('401', 'The bill, please', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('402', '14');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('402', 'Un vaso de agua', 'oon BAH-soh deh AH-gwah', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('402', 'A glass of water', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('403', '14');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('403', 'Tengo hambre', 'TEHN-goh AHM-breh', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('403', 'I''m hungry', 'en');

-- Directions
INSERT INTO PhrasebookCategory (categoryId, orderId) VALUES ('15', '5');
INSERT INTO PhrasebookText (categoryId, text, languageCode) VALUES ('15', 'Direcciones', 'es');
INSERT INTO PhrasebookText (categoryId, text, languageCode) VALUES ('15', 'Directions', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('501', '15');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('501', '¿Dónde está el baño?', 'DOHN-deh ehs-TAH ehl BAH-nyoh', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('501', 'Where is the bathroom?', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('502', '15');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('502', 'A la derecha', 'ah lah deh-REH-chah', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('502', 'To the right', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('503', '15');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('503', 'A la izquierda', 'ah lah ees-KYEHR-dah', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('503', 'To the left', 'en');

-- Shopping
INSERT INTO PhrasebookCategory (categoryId, orderId) VALUES ('16', '6');
INSERT INTO PhrasebookText (categoryId, text, languageCode) VALUES ('16', 'Compras', 'es');
INSERT INTO PhrasebookText (categoryId, text, languageCode) VALUES ('16', 'Shopping', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('601', '16');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('601', '¿Cuánto cuesta?', 'KWAHN-toh KWEHS-tah', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('601', 'How much does it cost?', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('602', '16');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('602', 'Es muy caro', 'ehs mooy KAH-roh', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('602', 'It''s very expensive', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('603', '16');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('603', '¿Aceptan tarjetas?', 'ah-SEHP-tahn tahr-HEH-tahs', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('603', 'Do you accept cards?', 'en');

-- Emergencies
INSERT INTO PhrasebookCategory (categoryId, orderId) VALUES ('17', '7');
INSERT INTO PhrasebookText (categoryId, text, languageCode) VALUES ('17', 'Emergencias', 'es');
INSERT INTO PhrasebookText (categoryId, text, languageCode) VALUES ('17', 'Emergencies', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('701', '17');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('701', '¡Ayuda!', 'ah-YOO-dah', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('701', 'Help!', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('702', '17');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('702', 'Llame a un médico', 'YAH-meh ah oon MEH-dee-koh', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('702', 'Call a doctor', 'en');
INSERT INTO PhrasebookPhrase (phraseId, categoryId) VALUES ('703', '17');
INSERT INTO PhrasebookText (phraseId, text, pronunciation, languageCode) VALUES ('703', 'Necesito ayuda', 'neh-seh-SEE-toh ah-YOO-dah', 'es');
INSERT INTO PhrasebookText (phraseId, text, languageCode) VALUES ('703', 'I need help', 'en');
