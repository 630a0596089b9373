package com.beldara.gochicken;

public abstract class GameTexturesBase {

}
