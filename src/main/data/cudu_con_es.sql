-- Sample data for cudu_con_es.db (bundled asset, version 1), built by build-data.sh with sqlite3.
-- Text is stored plain. Meanings are given in English (en); the other meaning columns are empty.
-- Conversation ids (101..) do not overlap category ids (1..8): the screens cache fetched meanings
-- under either id in one key space.
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE Unit (_id INTEGER PRIMARY KEY, number INTEGER NOT NULL);
CREATE TABLE Category (_id INTEGER PRIMARY KEY, unit_id INTEGER NOT NULL REFERENCES Unit(_id), number INTEGER NOT NULL, es TEXT NOT NULL,
  en TEXT, ar TEXT, sq TEXT, eu TEXT, be TEXT, bn TEXT, bg TEXT, da TEXT, fi TEXT, de TEXT, it TEXT, id TEXT, km TEXT, lo TEXT, ms TEXT, my TEXT, th TEXT, fr TEXT, pl TEXT, pt TEXT, ru TEXT, vi TEXT,
  is_read INTEGER NOT NULL DEFAULT 0, is_learn INTEGER NOT NULL DEFAULT 0, is_practice INTEGER NOT NULL DEFAULT 0, is_test INTEGER NOT NULL DEFAULT 0);
CREATE TABLE Conversation (_id INTEGER PRIMARY KEY, cate_id INTEGER NOT NULL REFERENCES Category(_id), number INTEGER NOT NULL, person TEXT NOT NULL, es TEXT NOT NULL,
  en TEXT, ar TEXT, sq TEXT, eu TEXT, be TEXT, bn TEXT, bg TEXT, da TEXT, fi TEXT, de TEXT, it TEXT, id TEXT, km TEXT, lo TEXT, ms TEXT, my TEXT, th TEXT, fr TEXT, pl TEXT, pt TEXT, ru TEXT, vi TEXT,
  audio TEXT NOT NULL, is_favorite INTEGER NOT NULL DEFAULT 0);

-- Units, one per level.
INSERT INTO Unit (_id, number) VALUES (1, 1);
INSERT INTO Unit (_id, number) VALUES (2, 2);
INSERT INTO Unit (_id, number) VALUES (3, 3);
INSERT INTO Unit (_id, number) VALUES (4, 4);

-- Unit 1: Greetings
INSERT INTO Category (_id, unit_id, number, es, en) VALUES (1, 1, 1, 'Saludos', 'Greetings');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (101, 1, 1, 'Ana', '¡Hola, Luis! ¿Qué tal?', 'Hi, Luis! How are you?', '101.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (102, 1, 2, 'Luis', 'Muy bien, gracias. ¿Y tú?', 'Very well, thanks. And you?', '102.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (103, 1, 3, 'Ana', 'Bien también. ¿Adónde vas?', 'Fine too. Where are you going?', '103.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (104, 1, 4, 'Luis', 'Voy a la biblioteca.', 'I''m going to the library.', '104.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (105, 1, 5, 'Ana', '¡Que tengas un buen día!', 'Have a nice day!', '105.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (106, 1, 6, 'Luis', 'Gracias, igualmente. ¡Hasta luego!', 'Thanks, you too. See you later!', '106.wav');

-- Unit 1: Introductions
INSERT INTO Category (_id, unit_id, number, es, en) VALUES (2, 1, 2, 'Presentaciones', 'Introductions');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (201, 2, 1, 'Marta', 'Hola, me llamo Marta. ¿Cómo te llamas?', 'Hello, my name is Marta. What''s your name?', '201.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (202, 2, 2, 'Carlos', 'Me llamo Carlos. Mucho gusto.', 'My name is Carlos. Nice to meet you.', '202.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (203, 2, 3, 'Marta', 'Encantada. ¿De dónde eres?', 'Pleased to meet you. Where are you from?', '203.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (204, 2, 4, 'Carlos', 'Soy de México. ¿Y tú?', 'I''m from Mexico. And you?', '204.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (205, 2, 5, 'Marta', 'Soy de España, de Madrid.', 'I''m from Spain, from Madrid.', '205.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (206, 2, 6, 'Carlos', '¡Qué bien! Me gusta mucho Madrid.', 'How nice! I really like Madrid.', '206.wav');

-- Unit 2: At the café
INSERT INTO Category (_id, unit_id, number, es, en) VALUES (3, 2, 1, 'En el café', 'At the café');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (301, 3, 1, 'Camarero', 'Buenos días. ¿Qué desea tomar?', 'Good morning. What would you like?', '301.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (302, 3, 2, 'Clienta', 'Un café con leche, por favor.', 'A coffee with milk, please.', '302.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (303, 3, 3, 'Camarero', '¿Algo para comer?', 'Anything to eat?', '303.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (304, 3, 4, 'Clienta', 'Sí, un cruasán.', 'Yes, a croissant.', '304.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (305, 3, 5, 'Camarero', 'Aquí tiene. Son cuatro euros.', 'Here you are. That''s four euros.', '305.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (306, 3, 6, 'Clienta', 'Gracias. Aquí tiene el dinero.', 'Thank you. Here is the money.', '306.wav');

-- Unit 2: Shopping
INSERT INTO Category (_id, unit_id, number, es, en) VALUES (4, 2, 2, 'De compras', 'Shopping');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (401, 4, 1, 'Vendedora', 'Hola, ¿puedo ayudarle?', 'Hello, can I help you?', '401.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (402, 4, 2, 'Cliente', 'Sí, busco una camisa azul.', 'Yes, I''m looking for a blue shirt.', '402.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (403, 4, 3, 'Vendedora', '¿Qué talla usa?', 'What size do you wear?', '403.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (404, 4, 4, 'Cliente', 'La talla mediana. ¿Cuánto cuesta?', 'Medium. How much is it?', '404.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (405, 4, 5, 'Vendedora', 'Cuesta veinte euros.', 'It costs twenty euros.', '405.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (406, 4, 6, 'Cliente', 'Perfecto, me la llevo.', 'Perfect, I''ll take it.', '406.wav');

-- Unit 3: At the hotel
INSERT INTO Category (_id, unit_id, number, es, en) VALUES (5, 3, 1, 'En el hotel', 'At the hotel');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (501, 5, 1, 'Recepcionista', 'Buenas tardes. ¿Tiene una reserva?', 'Good afternoon. Do you have a reservation?', '501.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (502, 5, 2, 'Huésped', 'Sí, a nombre de García.', 'Yes, under the name García.', '502.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (503, 5, 3, 'Recepcionista', 'Una habitación doble para tres noches, ¿verdad?', 'A double room for three nights, right?', '503.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (504, 5, 4, 'Huésped', 'Sí. ¿A qué hora es el desayuno?', 'Yes. What time is breakfast?', '504.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (505, 5, 5, 'Recepcionista', 'De siete a diez. Aquí tiene la llave.', 'From seven to ten. Here is the key.', '505.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (506, 5, 6, 'Huésped', 'Muchas gracias.', 'Thank you very much.', '506.wav');

-- Unit 3: Asking for directions
INSERT INTO Category (_id, unit_id, number, es, en) VALUES (6, 3, 2, 'Pedir direcciones', 'Asking for directions');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (601, 6, 1, 'Turista', 'Perdone, ¿dónde está la estación de tren?', 'Excuse me, where is the train station?', '601.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (602, 6, 2, 'Señora', 'Siga todo recto y gire a la izquierda.', 'Go straight ahead and turn left.', '602.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (603, 6, 3, 'Turista', '¿Está lejos?', 'Is it far?', '603.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (604, 6, 4, 'Señora', 'No, está a cinco minutos a pie.', 'No, it''s five minutes on foot.', '604.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (605, 6, 5, 'Turista', 'Muchas gracias por su ayuda.', 'Thank you very much for your help.', '605.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (606, 6, 6, 'Señora', 'De nada. ¡Buen viaje!', 'You''re welcome. Have a good trip!', '606.wav');

-- Unit 4: At the doctor's
INSERT INTO Category (_id, unit_id, number, es, en) VALUES (7, 4, 1, 'En el médico', 'At the doctor''s');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (701, 7, 1, 'Doctora', 'Buenos días. ¿Qué le pasa?', 'Good morning. What''s the matter?', '701.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (702, 7, 2, 'Paciente', 'Me duele la cabeza y tengo fiebre.', 'I have a headache and a fever.', '702.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (703, 7, 3, 'Doctora', '¿Desde cuándo se siente así?', 'Since when have you felt like this?', '703.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (704, 7, 4, 'Paciente', 'Desde ayer por la noche.', 'Since last night.', '704.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (705, 7, 5, 'Doctora', 'Tome esta medicina tres veces al día.', 'Take this medicine three times a day.', '705.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (706, 7, 6, 'Paciente', 'Gracias, doctora.', 'Thank you, doctor.', '706.wav');

-- Unit 4: Weekend plans
INSERT INTO Category (_id, unit_id, number, es, en) VALUES (8, 4, 2, 'Planes para el fin de semana', 'Weekend plans');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (801, 8, 1, 'Elena', '¿Qué vas a hacer este fin de semana?', 'What are you going to do this weekend?', '801.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (802, 8, 2, 'Pablo', 'Voy a ir a la playa con mi familia.', 'I''m going to go to the beach with my family.', '802.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (803, 8, 3, 'Elena', '¡Qué bien! ¿Va a hacer buen tiempo?', 'Great! Is the weather going to be nice?', '803.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (804, 8, 4, 'Pablo', 'Sí, va a hacer sol. ¿Y tú?', 'Yes, it''s going to be sunny. And you?', '804.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (805, 8, 5, 'Elena', 'Yo voy a ver una película.', 'I''m going to watch a film.', '805.wav');
INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio) VALUES (806, 8, 6, 'Pablo', '¡Que te diviertas!', 'Have fun!', '806.wav');
